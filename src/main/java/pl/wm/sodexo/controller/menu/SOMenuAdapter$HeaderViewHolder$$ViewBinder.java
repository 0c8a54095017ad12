/*
 * Finds the date view and the restaurant-name view of a menu header row by id and casts them into
 * HeaderViewHolder's fields. unbind sets both fields back to null.
 */
package pl.wm.sodexo.controller.menu;

import android.view.View;

public class SOMenuAdapter$HeaderViewHolder$$ViewBinder<T extends pl.wm.sodexo.controller.menu.SOMenuAdapter.HeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so the row layout must contain both ids.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.dateMenu, "field 'dateMenu'");
    target.dateMenu = finder.castView(view, pl.wm.sodexo.R.id.dateMenu, "field 'dateMenu'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.nameRestaurant, "field 'nameRestaurant'");
    target.nameRestaurant = finder.castView(view, pl.wm.sodexo.R.id.nameRestaurant, "field 'nameRestaurant'");
  }

  @Override public void unbind(T target) {
    target.dateMenu = null;
    target.nameRestaurant = null;
  }
}
