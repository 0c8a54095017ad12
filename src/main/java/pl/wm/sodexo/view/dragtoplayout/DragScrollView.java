package pl.wm.sodexo.view.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import pl.wm.sodexo.controller.map.ISOMapInterface;

/**
 * Scroll view inside the drag panel: on every scroll it tells the map screen whether it is back at
 * its top, so that the panel takes drags only then.
 */
public class DragScrollView extends ScrollView {

    private ISOMapInterface.IInteractionInterfaceMP interactionInterface;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterface(ISOMapInterface.IInteractionInterfaceMP interactionInterface) {
        this.interactionInterface = interactionInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (interactionInterface != null) {
            interactionInterface.onTouchModeChange(AttachUtil.isScrollViewAttach(this));
        }
    }
}
