/*
 * Connects the menu fragment to its layout. bind looks up the list by id, casts it and stores it,
 * then stores the info view as a plain View; unbind sets both fields back to null.
 * findRequiredView throws when an id is missing from the layout, so both views must exist.
 */
package pl.wm.sodexo.controller.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pl.wm.sodexo.R;

public class SOMenuFragment$$ViewBinder<T extends pl.wm.sodexo.controller.menu.SOMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mRecycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.infoView = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.infoView = null;
  }
}
