/*
 * Looks up the city, distance, name and logo views of a restaurant row, stores them in the
 * holder's fields, and routes clicks on the relativeRestaurant view to restaurantClick.
 * findRequiredView fails, quoting the given description, if an id is absent from the row layout,
 * so that layout must carry all five ids. unbind nulls the four fields so the holder no longer
 * references the views.
 */
package pl.wm.sodexo.controller.restaurants;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class SORestaurantsAdapter$ViewHolderRestaurant$$ViewBinder<T extends SORestaurantsAdapter.ViewHolderRestaurant> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.restaurantCity, "field 'restaurantCity'");
    target.restaurantCity = finder.castView(view, R.id.restaurantCity, "field 'restaurantCity'");
    view = finder.findRequiredView(source, R.id.restaurantDistance, "field 'restaurantDistance'");
    target.restaurantDistance = finder.castView(view, R.id.restaurantDistance, "field 'restaurantDistance'");
    view = finder.findRequiredView(source, R.id.restaurantName, "field 'restaurantName'");
    target.restaurantName = finder.castView(view, R.id.restaurantName, "field 'restaurantName'");
    view = finder.findRequiredView(source, R.id.restaurantImage, "field 'restaurantImage'");
    target.restaurantImage = finder.castView(view, R.id.restaurantImage, "field 'restaurantImage'");
    // Clicks are taken from the relativeRestaurant view rather than from the text or image fields,
    // and the debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.relativeRestaurant, "method 'restaurantClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restaurantClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.restaurantCity = null;
    target.restaurantDistance = null;
    target.restaurantName = null;
    target.restaurantImage = null;
  }
}
