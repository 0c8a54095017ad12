/*
 * Connects the start screen's layout to its fragment. bind finds each required view by id, stores
 * the two buttons and two text views in the target's fields, and forwards taps on four buttons to
 * the fragment's handlers through debouncing listeners. unbind clears the stored fields.
 */
package pl.wm.sodexo.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class SOStartFragment$$ViewBinder<T extends pl.wm.sodexo.controller.SOStartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the buttonchangefav field and its openMapChange click handler.
    view = finder.findRequiredView(source, R.id.button_change_fav, "field 'buttonchangefav' and method 'openMapChange'");
    target.buttonchangefav = finder.castView(view, R.id.button_change_fav, "field 'buttonchangefav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMapChange();
      }
    });
    view = finder.findRequiredView(source, R.id.favrestname, "field 'favrestname'");
    target.favrestname = finder.castView(view, R.id.favrestname, "field 'favrestname'");
    view = finder.findRequiredView(source, R.id.favrestaddress, "field 'favrestaddress'");
    target.favrestaddress = finder.castView(view, R.id.favrestaddress, "field 'favrestaddress'");
    view = finder.findRequiredView(source, R.id.button_fav_select, "field 'buttonfavselect' and method 'openMapFav'");
    target.buttonfavselect = finder.castView(view, R.id.button_fav_select, "field 'buttonfavselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMapFav();
      }
    });
    // The menu and promotions buttons get only click listeners; the fragment has no fields for
    // them.
    view = finder.findRequiredView(source, R.id.button_menu, "method 'openMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.button_promotions, "method 'openPromotions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPromotions();
      }
    });
  }

  /**
   * Only the four stored fields are cleared here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.buttonchangefav = null;
    target.favrestname = null;
    target.favrestaddress = null;
    target.buttonfavselect = null;
  }
}
