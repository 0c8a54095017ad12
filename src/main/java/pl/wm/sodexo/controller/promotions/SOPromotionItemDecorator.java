package pl.wm.sodexo.controller.promotions;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even space around the promotion cards: the same gap at the sides, between cards and at both ends.
 */
public class SOPromotionItemDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public SOPromotionItemDecorator(float space) {
        this.space = (int) space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, parent.getChildAdapterPosition(view) == 0 ? space : 0, space, space);
    }
}
