/*
 * Connects the notification settings screen's layout to its fragment. bind finds each required
 * view by id in source, casts it into the matching field of target, and gives some of those views
 * debouncing click listeners that call the fragment's handler methods. unbind clears the fields
 * again. ButterKnife's findRequiredView throws when an id is missing, so the layout must contain
 * every id listed here.
 */
package pl.wm.sodexo.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class SONotificationFragment$$ViewBinder<T extends pl.wm.sodexo.controller.SONotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mask_menu, "field 'maskmenu'");
    target.maskmenu = finder.castView(view, R.id.mask_menu, "field 'maskmenu'");
    view = finder.findRequiredView(source, R.id.mask_push, "field 'maskpush'");
    target.maskpush = finder.castView(view, R.id.mask_push, "field 'maskpush'");
    // maskbuttons is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.maskbuttons, "field 'maskbuttons'");
    target.maskbuttons = view;
    view = finder.findRequiredView(source, R.id.button_change_days, "field 'daysbutton' and method 'changeDaysClicked'");
    target.daysbutton = finder.castView(view, R.id.button_change_days, "field 'daysbutton'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeDaysClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_change_time, "field 'timebutton' and method 'changeTimeClicked'");
    target.timebutton = finder.castView(view, R.id.button_change_time, "field 'timebutton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.textfield_email, "field 'emailfield'");
    target.emailfield = finder.castView(view, R.id.textfield_email, "field 'emailfield'");
    view = finder.findRequiredView(source, R.id.button_departments, "field 'departmentsbutton' and method 'changeDepartmentsClicked'");
    target.departmentsbutton = finder.castView(view, R.id.button_departments, "field 'departmentsbutton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeDepartmentsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_push, "field 'switchPusch'");
    target.switchPusch = finder.castView(view, R.id.switch_push, "field 'switchPusch'");
    view = finder.findRequiredView(source, R.id.switch_menu, "field 'switchMenu'");
    target.switchMenu = finder.castView(view, R.id.switch_menu, "field 'switchMenu'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    // The send button gets only a click listener; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.button_send, "method 'sendClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendClicked();
      }
    });
  }

  /**
   * Only the fields are set to null here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.maskmenu = null;
    target.maskpush = null;
    target.maskbuttons = null;
    target.daysbutton = null;
    target.timebutton = null;
    target.emailfield = null;
    target.departmentsbutton = null;
    target.switchPusch = null;
    target.switchMenu = null;
    target.checkBox = null;
  }
}
