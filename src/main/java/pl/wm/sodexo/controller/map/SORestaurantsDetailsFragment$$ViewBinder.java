/*
 * Connects a SORestaurantsDetailsFragment to the views of its inflated layout. bind looks up each
 * view by resource id through the Finder, casts it where the field needs a narrower type, and
 * stores it on the target. It also attaches click listeners that forward taps to the fragment's
 * handler methods. unbind later clears the same view fields so the fragment stops holding views
 * from a destroyed layout. The description strings passed to the finder name the field or method
 * that needed each view, so a missing or mistyped view is reported by that name.
 */
package pl.wm.sodexo.controller.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic in T, so the binder also accepts subclasses of the fragment and reaches the bound fields
 * through the target reference.
 */
public class SORestaurantsDetailsFragment$$ViewBinder<T extends pl.wm.sodexo.controller.map.SORestaurantsDetailsFragment> implements ViewBinder<T> {
  /**
   * source is the root view returned by onCreateView; every lookup here is required, so binding
   * stops at the first id the layout lacks.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.scroll_view, "field 'dragScrollView'");
    // castView converts the plain View to the field's declared type, here DragScrollView, and a
    // view of another type fails with the field name in the message.
    target.dragScrollView = finder.castView(view, pl.wm.sodexo.R.id.scroll_view, "field 'dragScrollView'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantHeader, "field 'headerRestaurant'");
    target.headerRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantHeader, "field 'headerRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantImage, "field 'imageRestaurant'");
    target.imageRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantImage, "field 'imageRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantDistance, "field 'distanceRestaurant'");
    target.distanceRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantDistance, "field 'distanceRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantCity, "field 'cityRestaurant'");
    target.cityRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantCity, "field 'cityRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantName, "field 'nameRestaurant'");
    target.nameRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantName, "field 'nameRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearAddress, "field 'linearAddress' and method 'addressClicked'");
    // Stored without castView because the field is declared as a plain View; the same view also
    // gets the click listener below.
    target.linearAddress = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls addressClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantAddress, "field 'restaurantAddress'");
    target.restaurantAddress = finder.castView(view, pl.wm.sodexo.R.id.restaurantAddress, "field 'restaurantAddress'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearEmail, "field 'linearEmail' and method 'emailClicked'");
    target.linearEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.emailClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantEmail, "field 'restaurantEmail'");
    target.restaurantEmail = finder.castView(view, pl.wm.sodexo.R.id.restaurantEmail, "field 'restaurantEmail'");
    // Both this row and button_phone further down forward to phoneClicked, matching the two ids in
    // that method's OnClick annotation.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearPhone, "field 'linearPhone' and method 'phoneClicked'");
    target.linearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantPhone, "field 'restaurantPhone'");
    target.restaurantPhone = finder.castView(view, pl.wm.sodexo.R.id.restaurantPhone, "field 'restaurantPhone'");
    // The hours and days rows are only kept as fields for visibility changes and get no click
    // listener.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearHours, "field 'linearHours'");
    target.linearHours = view;
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantHours, "field 'restaurantHours'");
    target.restaurantHours = finder.castView(view, pl.wm.sodexo.R.id.restaurantHours, "field 'restaurantHours'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearDays, "field 'linearDays'");
    target.linearDays = view;
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantDays, "field 'restaurantDays'");
    target.restaurantDays = finder.castView(view, pl.wm.sodexo.R.id.restaurantDays, "field 'restaurantDays'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantImageGallery, "field 'galleryImageRestaurant'");
    target.galleryImageRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantImageGallery, "field 'galleryImageRestaurant'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.restaurantDescription, "field 'descriptionRestaurant'");
    target.descriptionRestaurant = finder.castView(view, pl.wm.sodexo.R.id.restaurantDescription, "field 'descriptionRestaurant'");
    // Views bound only for a click, such as this button, are not stored on the target, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.button_menu, "method 'menuClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.button_promotion, "method 'promotionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.promotionClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.button_phone, "method 'phoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneClicked();
      }
    });
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.linearGallery, "method 'galleryClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.galleryClicked();
      }
    });
    // The method name reippleClicked is used exactly as the fragment declares it; renaming one
    // side breaks the compile.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.ripple, "method 'reippleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reippleClicked();
      }
    });
  }

  /**
   * Nulls the eighteen fields assigned in bind, one for each stored view, and no more; the
   * click-only views were never stored.
   */
  @Override public void unbind(T target) {
    target.dragScrollView = null;
    target.headerRestaurant = null;
    target.imageRestaurant = null;
    target.distanceRestaurant = null;
    target.cityRestaurant = null;
    target.nameRestaurant = null;
    target.linearAddress = null;
    target.restaurantAddress = null;
    target.linearEmail = null;
    target.restaurantEmail = null;
    target.linearPhone = null;
    target.restaurantPhone = null;
    target.linearHours = null;
    target.restaurantHours = null;
    target.linearDays = null;
    target.restaurantDays = null;
    target.galleryImageRestaurant = null;
    target.descriptionRestaurant = null;
  }
}
