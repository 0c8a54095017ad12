/*
 * Finds the recyclerViewRestaurants view, casts it to RecyclerView and stores it in the fragment's
 * recyclerView field, and unbind clears that field. A missing id makes binding fail with the
 * quoted field description.
 */
package pl.wm.sodexo.controller.restaurants;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pl.wm.sodexo.R;

public class SORestaurantsFragment$$ViewBinder<T extends SORestaurantsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewRestaurants, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerViewRestaurants, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
