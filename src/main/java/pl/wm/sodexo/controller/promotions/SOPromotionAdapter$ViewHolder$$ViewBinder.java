/*
 * Connects a promotion row's views to the ViewHolder's fields. bind finds each required view by id
 * and casts it to its field type. The show/hide view also gets a click listener that calls the
 * holder's clickedHide, and DebouncingOnClickListener drops a further click arriving before the
 * first is handled. unbind nulls the five fields but leaves the listener on the view.
 */
package pl.wm.sodexo.controller.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;
import pl.wm.sodexo.view.NSShowHideView;

public class SOPromotionAdapter$ViewHolder$$ViewBinder<T extends pl.wm.sodexo.controller.promotions.SOPromotionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promotionImage, "field 'promotionImage'");
    target.promotionImage = finder.castView(view, R.id.promotionImage, "field 'promotionImage'");
    view = finder.findRequiredView(source, R.id.row_promotion_container, "field 'container'");
    target.container = finder.castView(view, R.id.row_promotion_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.promotionName, "field 'promotionName'");
    target.promotionName = finder.castView(view, R.id.promotionName, "field 'promotionName'");
    view = finder.findRequiredView(source, R.id.promotionTime, "field 'promotionTime'");
    target.promotionTime = finder.castView(view, R.id.promotionTime, "field 'promotionTime'");
    // The description names both the field and the method, so a missing id reports both in the
    // thrown error.
    view = finder.findRequiredView(source, R.id.show_hide_view, "field 'showHideView' and method 'clickedHide'");
    target.showHideView = finder.castView(view, R.id.show_hide_view, "field 'showHideView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is final and captured, so clicks go to the holder this view was bound to.
        target.clickedHide();
      }
    });
  }

  @Override public void unbind(T target) {
    target.promotionImage = null;
    target.container = null;
    target.promotionName = null;
    target.promotionTime = null;
    target.showHideView = null;
  }
}
