/*
 * Binds the promotion-details layout to a SOPromotionDetailsFragment and clears those references
 * again. bind looks up each view by id in the source and casts it into the matching field of the
 * target. It also routes taps on the coupon button to couponButtonClicked. unbind nulls the same
 * seven fields, so the fragment holds no views once its layout is gone.
 */
package pl.wm.sodexo.controller.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;
import pl.wm.sodexo.view.NSButton;

public class SOPromotionDetailsFragment$$ViewBinder<T extends SOPromotionDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and castView casts to the
   * field's declared type. So a layout that lacks any of these seven views, or gives one a
   * different type, fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promotionName, "field 'promotionName'");
    target.promotionName = finder.castView(view, R.id.promotionName, "field 'promotionName'");
    view = finder.findRequiredView(source, R.id.promotionTime, "field 'promotionTime'");
    target.promotionTime = finder.castView(view, R.id.promotionTime, "field 'promotionTime'");
    view = finder.findRequiredView(source, R.id.promotionImage, "field 'promotionImage'");
    target.promotionImage = finder.castView(view, R.id.promotionImage, "field 'promotionImage'");
    view = finder.findRequiredView(source, R.id.promotionDescription, "field 'promotionDescription'");
    target.promotionDescription = finder.castView(view, R.id.promotionDescription, "field 'promotionDescription'");
    // The coupon button is the only view here that gets both a field and a click listener. The
    // description string names both uses, so a lookup failure reports which member needed it.
    view = finder.findRequiredView(source, R.id.button_coupon, "field 'buttonCoupon' and method 'couponButtonClicked'");
    target.buttonCoupon = finder.castView(view, R.id.button_coupon, "field 'buttonCoupon'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick. This keeps a
    // double tap from starting two coupon downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.couponButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.promotionRestrictionLabel, "field 'promotionRestrictionLabel'");
    target.promotionRestrictionLabel = finder.castView(view, R.id.promotionRestrictionLabel, "field 'promotionRestrictionLabel'");
    view = finder.findRequiredView(source, R.id.promotionRestrictions, "field 'promotionRestriction'");
    target.promotionRestriction = finder.castView(view, R.id.promotionRestrictions, "field 'promotionRestriction'");
  }

  /**
   * Only fields are cleared; the click listener stays on the view and is dropped together with it.
   */
  @Override public void unbind(T target) {
    target.promotionName = null;
    target.promotionTime = null;
    target.promotionImage = null;
    target.promotionDescription = null;
    target.buttonCoupon = null;
    target.promotionRestrictionLabel = null;
    target.promotionRestriction = null;
  }
}
