/*
 * Finds one gallery page's photo view and progress spinner by id in the given source and stores
 * them in the fragment's fields. unbind nulls both, so the fragment stops holding the page's views
 * once its view is destroyed.
 */
package pl.wm.sodexo.controller.gallery;

import android.view.View;

import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import pl.wm.sodexo.R;

import uk.co.senab.photoview.PhotoView;

public class SOGalleryPage$$ViewBinder<T extends SOGalleryPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.progressView = null;
  }
}
