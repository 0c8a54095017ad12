/*
 * Wires the activity's toolbar field: bind finds the required view with id toolbar_actionbar in
 * the source, casts it and stores it in target.toolbar, and unbind sets the field back to null.
 */
package pl.wm.sodexo;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends pl.wm.sodexo.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
    }
}
