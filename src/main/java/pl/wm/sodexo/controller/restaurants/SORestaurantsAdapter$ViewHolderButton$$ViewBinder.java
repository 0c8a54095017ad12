/*
 * Wires the all-promotions button of a button row to the holder's buttonClicked method when the
 * row's view is bound. The listener debounces rapid clicks, and unbind has nothing to clear
 * because no view fields are stored.
 */
package pl.wm.sodexo.controller.restaurants;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class SORestaurantsAdapter$ViewHolderButton$$ViewBinder<T extends SORestaurantsAdapter.ViewHolderButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_all_promotions, "method 'buttonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
