/*
 * Looks up the gallery screen's toolbar, pager and page indicator by view id in the given source
 * and assigns them to the activity's fields. unbind clears the same three fields so the activity
 * no longer holds those views.
 */
package pl.wm.sodexo.controller.gallery;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import me.relex.circleindicator.CircleIndicator;

import pl.wm.sodexo.R;

public class SOGalleryActivity$$ViewBinder<T extends SOGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these three views stops binding here.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pagerGallery, "field 'viewPagger'");
    target.viewPagger = finder.castView(view, R.id.pagerGallery, "field 'viewPagger'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPagger = null;
    target.circleIndicator = null;
  }
}
