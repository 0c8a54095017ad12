package pl.wm.sodexo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tappable layer over a list row: transparent, darkened while pressed.
 */
public class NSShowHideView extends View {

    public NSShowHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable layer = new StateListDrawable();
        layer.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x40000000));
        layer.addState(new int[0], new ColorDrawable(0));
        setBackgroundDrawable(layer);
    }

    /**
     * Hides the pressed layer a recycled row may still show.
     */
    public void reset() {
        setPressed(false);
        jumpDrawablesToCurrentState();
    }
}
