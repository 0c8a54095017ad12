/*
 * Binds the type-name text view of a menu title row into TitleViewHolder.nameView and clears it on
 * unbind.
 */
package pl.wm.sodexo.controller.menu;

import android.view.View;

public class SOMenuAdapter$TitleViewHolder$$ViewBinder<T extends pl.wm.sodexo.controller.menu.SOMenuAdapter.TitleViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.typeName, "field 'nameView'");
    target.nameView = finder.castView(view, pl.wm.sodexo.R.id.typeName, "field 'nameView'");
  }

  @Override public void unbind(T target) {
    target.nameView = null;
  }
}
