/*
 * Finds the view with id pager in the source and assigns it to the fragment's mPager; a missing
 * view or a non-ViewPager fails at bind. Unbind sets mPager back to null.
 */
package pl.wm.sodexo.controller.map;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import pl.wm.sodexo.R;

public class SOMapPagerFragment$$ViewBinder<T extends pl.wm.sodexo.controller.map.SOMapPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
    }

    @Override
    public void unbind(final T target) {
        target.mPager = null;
    }
}
