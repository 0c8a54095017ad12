/*
 * Wires a SOContactFragment to its inflated layout for ButterKnife: bind looks up each required
 * view by id, casts it into the matching fragment field, and attaches click listeners that forward
 * to the fragment's selectDepartment and send methods. unbind clears the same fields afterwards,
 * so the fragment holds no view references once its view is torn down.
 */
package pl.wm.sodexo.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class SOContactFragment$$ViewBinder<T extends pl.wm.sodexo.controller.SOContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every one of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.contactscontent, "field 'contactContent'");
    target.contactContent = finder.castView(view, R.id.contactscontent, "field 'contactContent'");
    view = finder.findRequiredView(source, R.id.textfield_email, "field 'emailfield'");
    target.emailfield = finder.castView(view, R.id.textfield_email, "field 'emailfield'");
    view = finder.findRequiredView(source, R.id.textfield_number, "field 'numberfield'");
    target.numberfield = finder.castView(view, R.id.textfield_number, "field 'numberfield'");
    view = finder.findRequiredView(source, R.id.textfield_title, "field 'titlefield'");
    target.titlefield = finder.castView(view, R.id.textfield_title, "field 'titlefield'");
    view = finder.findRequiredView(source, R.id.textfield_message, "field 'messageField'");
    target.messageField = finder.castView(view, R.id.textfield_message, "field 'messageField'");
    view = finder.findRequiredView(source, R.id.button_departments, "field 'departmentsbutton' and method 'selectDepartment'");
    target.departmentsbutton = finder.castView(view, R.id.button_departments, "field 'departmentsbutton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap opens the department picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDepartment();
        }
      });
    view = finder.findRequiredView(source, R.id.button_send, "field 'sendButton' and method 'send'");
    target.sendButton = finder.castView(view, R.id.button_send, "field 'sendButton'");
    // The same debouncing keeps a fast double tap from calling send, and so submitting the form,
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.send();
        }
      });
  }

  /**
   * Must clear exactly the fields that bind set, otherwise the fragment keeps the destroyed view
   * hierarchy alive.
   */
  @Override public void unbind(T target) {
    target.contactContent = null;
    target.emailfield = null;
    target.numberfield = null;
    target.titlefield = null;
    target.messageField = null;
    target.departmentsbutton = null;
    target.sendButton = null;
  }
}
