package pl.wm.sodexo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mikepenz.iconics.IconicsDrawable;
import com.rey.material.widget.FloatingActionButton;

import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SOFont;

/**
 * Favourite button of the map: a white heart on red when checked, a red heart on white when not.
 */
public class NSFloatingButton extends FloatingActionButton {

    private boolean checked;

    public NSFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeState(false);
    }

    public void changeState(boolean checked) {
        this.checked = checked;
        int red = getResources().getColor(R.color.red);
        setBackgroundColor(checked ? red : Color.WHITE);
        setIcon(new IconicsDrawable(getContext(), SOFont.Icon.sod_full_heart).color(checked ? Color.WHITE : red).sizeDp(24), false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void tap() {
        changeState(!checked);
    }

    /**
     * Follows the top panel while it slides (ratio 1 open, 0 closed). Laid out centred on the
     * panel's edge when open, it moves up with that edge and shrinks away.
     */
    public void update(float ratio) {
        setTranslationY((ratio - 1) * (getTop() + getHeight() / 2f));
        setScaleX(ratio);
        setScaleY(ratio);
    }
}
