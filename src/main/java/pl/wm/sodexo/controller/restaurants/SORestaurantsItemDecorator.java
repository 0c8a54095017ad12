/*
 * Draws a divider below each list row that hasLine accepts. getItemOffsets leaves a gap of the
 * divider's height under such a row and onDraw fills exactly that gap, so a line never overlaps
 * the next row. Subclasses change which rows qualify only by overriding hasLine, which both steps
 * consult.
 */
package pl.wm.sodexo.controller.restaurants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.wm.sodexo.helper.SOHelper;

/**
 * Thin line under the rows of the restaurant list; SOMenuItemDecorator picks its rows.
 */
public class SORestaurantsItemDecorator extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SORestaurantsItemDecorator(Context context) {
        paint.setColor(0xFFDDDDDD);
        // Pixel size of 1dp rounded down, kept at least 1px: at a density of 0.75 the cast alone
        // gives 0 and the line would vanish.
        height = Math.max(1, (int) SOHelper.dip2px(context, 1));
    }

    protected boolean hasLine(View view, RecyclerView parent) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
