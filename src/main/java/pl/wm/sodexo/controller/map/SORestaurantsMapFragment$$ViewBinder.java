/*
 * Connects a SORestaurantsMapFragment to its inflated views. bind looks up the drag layout, the
 * map container and the floating button by id, casting the first and last to their field types,
 * and sends button clicks to favouriteClicked. unbind clears the same three fields.
 */
package pl.wm.sodexo.controller.map;

import android.view.View;

public class SORestaurantsMapFragment$$ViewBinder<T extends pl.wm.sodexo.controller.map.SORestaurantsMapFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.dragLayout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, pl.wm.sodexo.R.id.dragLayout, "field 'dragLayout'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.map_content, "field 'mapContent'");
    // mapContent is declared as a plain View, so it is assigned without castView.
    target.mapContent = view;
    // One view feeds both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.floatingButton, "field 'floatingActionButton' and method 'favouriteClicked'");
    target.floatingActionButton = finder.castView(view, pl.wm.sodexo.R.id.floatingButton, "field 'floatingActionButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.favouriteClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.dragLayout = null;
    target.mapContent = null;
    target.floatingActionButton = null;
  }
}
