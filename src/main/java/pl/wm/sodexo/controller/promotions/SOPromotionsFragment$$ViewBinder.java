/*
 * Binds the promotions-list layout to a SOPromotionsFragment. bind looks up the recycler view,
 * swipe-refresh layout, info view and info text by id and casts them into the target's fields.
 * unbind nulls those four fields. The info view is also made clickable and forwards taps to
 * allRestaurantClicked.
 */
package pl.wm.sodexo.controller.promotions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.balysv.materialripple.MaterialRippleLayout;

import pl.wm.sodexo.R;

public class SOPromotionsFragment$$ViewBinder<T extends SOPromotionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mRecycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    // findRequiredView fails at bind time if infoView is missing, because both the field and the
    // click method depend on it.
    view = finder.findRequiredView(source, R.id.infoView, "field 'infoView' and method 'allRestaurantClicked'");
    target.infoView = finder.castView(view, R.id.infoView, "field 'infoView'");
    // The debouncing listener merges rapid repeated taps, so allRestaurantClicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.allRestaurantClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.infoText, "field 'infoText'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.infoView = null;
    target.infoText = null;
  }
}
