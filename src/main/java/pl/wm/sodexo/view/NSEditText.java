package pl.wm.sodexo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field of the app's forms (contact screen).
 */
public class NSEditText extends AppCompatEditText {

    public NSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
