package pl.wm.sodexo.view.dragtoplayout;

import android.widget.ScrollView;

/**
 * Tells whether a scrolling view sits at its top, where a downward drag may move the panel.
 */
public class AttachUtil {

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        return scrollView.getScrollY() == 0;
    }
}
