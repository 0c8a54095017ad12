/*
 * Assigns the push message screen's toolbar, image, title, description and link button to the
 * activity by view id, and makes the button call urlClicked. unbind clears all five fields, but
 * the click listener stays on the button view itself.
 */
package pl.wm.sodexo.controller.gcm;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.wm.sodexo.R;

public class GCMReceiverActivity$$ViewBinder<T extends GCMReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imageMessage, "field 'imageMessage'");
    target.imageMessage = finder.castView(view, R.id.imageMessage, "field 'imageMessage'");
    view = finder.findRequiredView(source, R.id.titleMessage, "field 'titleMessage'");
    target.titleMessage = finder.castView(view, R.id.titleMessage, "field 'titleMessage'");
    view = finder.findRequiredView(source, R.id.descriptionMessage, "field 'descriptionMessage'");
    target.descriptionMessage = finder.castView(view, R.id.descriptionMessage, "field 'descriptionMessage'");
    // The description names both the field and the click method, because a missing button would
    // break both of them.
    view = finder.findRequiredView(source, R.id.urlButton, "field 'urlButton' and method 'urlClicked'");
    target.urlButton = finder.castView(view, R.id.urlButton, "field 'urlButton'");
    // DebouncingOnClickListener drops clicks that arrive just after one has been handled, so rapid
    // repeated taps do not each call urlClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.urlClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imageMessage = null;
    target.titleMessage = null;
    target.descriptionMessage = null;
    target.urlButton = null;
  }
}
