/*
 * Fills a PositionViewHolder from a menu position row. Five single views are found by id and cast
 * to their field types, and six icon views are gathered into the imgViews list. unbind nulls all
 * six fields.
 */
package pl.wm.sodexo.controller.menu;

import android.view.View;

public class SOMenuAdapter$PositionViewHolder$$ViewBinder<T extends pl.wm.sodexo.controller.menu.SOMenuAdapter.PositionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string repeats the holder's field name exactly, and ButterKnife puts it in
    // the error it raises when the view is missing.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.positionName, "field 'posistionName'");
    target.posistionName = finder.castView(view, pl.wm.sodexo.R.id.positionName, "field 'posistionName'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.positionExtraName, "field 'positionExtraName'");
    target.positionExtraName = finder.castView(view, pl.wm.sodexo.R.id.positionExtraName, "field 'positionExtraName'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.positionCategory, "field 'positionCategory'");
    target.positionCategory = finder.castView(view, pl.wm.sodexo.R.id.positionCategory, "field 'positionCategory'");
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.positionDescription, "field 'postionDescription'");
    target.postionDescription = finder.castView(view, pl.wm.sodexo.R.id.positionDescription, "field 'postionDescription'");
    // contentIcons is the container whose width the adapter sets from the icon count.
    view = finder.findRequiredView(source, pl.wm.sodexo.R.id.iconsContent, "field 'contentIcons'");
    target.contentIcons = finder.castView(view, pl.wm.sodexo.R.id.iconsContent, "field 'contentIcons'");
    // listOf keeps argument order, so imgViews index 0 is imgGluten and index 5 is imgVegetarian.
    // SHOW in the adapter relies on this order when it makes the first N views visible.
    target.imgViews = butterknife.ButterKnife.Finder.listOf(
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgGluten, "field 'imgViews'"), 
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgLight, "field 'imgViews'"), 
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgTraditional, "field 'imgViews'"), 
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgMsg, "field 'imgViews'"), 
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgSoda, "field 'imgViews'"), 
      finder.<android.widget.ImageView>findRequiredView(source, pl.wm.sodexo.R.id.imgVegetarian, "field 'imgViews'")
    );
  }

  @Override public void unbind(T target) {
    target.posistionName = null;
    target.positionExtraName = null;
    target.positionCategory = null;
    target.postionDescription = null;
    target.contentIcons = null;
    target.imgViews = null;
  }
}
