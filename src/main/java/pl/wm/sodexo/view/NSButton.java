package pl.wm.sodexo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the app's forms (contact and promotion screens).
 */
public class NSButton extends AppCompatButton {

    public NSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
