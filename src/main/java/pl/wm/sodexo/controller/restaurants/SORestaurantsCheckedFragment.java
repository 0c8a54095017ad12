/*
 * Slides a restaurant list panel in and out over a host layout and keeps the toolbar icon in step
 * with it. Subclasses name the container view and choose between all restaurants and
 * promotion-only ones. The child SORestaurantsFragment is created lazily and placed in that
 * container. After the first layout the container is moved up by its own height so it starts off
 * screen. show and hide then animate its y between 0 and minus its height over 500 ms, and isShown
 * records which of the two ran last.
 */
package pl.wm.sodexo.controller.restaurants;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;

import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.SOBaseFragment;
import pl.wm.sodexo.controller.interfaces.ISORestaurants;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.manager.DrawerManager;

/**
 * Should be subclassed if you want to display list of restaurants on demand
 */
public abstract class SORestaurantsCheckedFragment extends SOBaseFragment implements ISORestaurants.ISORestaurantsListDelegate {

    /**
     * Read by toggle and onBackPressed to decide whether to close or open the panel.
     */
    private boolean isShown = false;
    private SORestaurantsFragment restaurantsFragment;

    protected abstract int restaurantsContainer();

    protected abstract boolean shouldAllRestaurants();

    private SORestaurantsFragment getRestaurantsFragment() {
        if (restaurantsFragment == null) {
            // The argument is inverted: wanting all restaurants builds the list without the
            // promotion header, otherwise it shows the header and only promotion restaurants.
            restaurantsFragment = SORestaurantsFragment.newInstance(!shouldAllRestaurants());
        }

        return restaurantsFragment;
    }

    private View getAnimatedView() {
        // Looks in the activity's view hierarchy, not this fragment's, and may return null, which
        // show and hide tolerate.
        return getActivity().findViewById(restaurantsContainer());
    }

    private void attachIfNeed() {
        FragmentManager fm = getChildFragmentManager();
        Fragment soRestaurantsFragment = fm.findFragmentByTag(SORestaurantsFragment.TAG);

        // Places the list when no child with the tag exists or the existing one is not visible;
        // the reset of isShown is overwritten by show and hide right after.
        if (soRestaurantsFragment == null || !soRestaurantsFragment.isVisible()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(restaurantsContainer(), getRestaurantsFragment(), SORestaurantsFragment.TAG);
            ft.commit();
            isShown = false;
        }
    }

    public void show() {
        attachIfNeed();
        View view = getAnimatedView();
        if (view != null) {
            view.animate().y(0).setDuration(500).start();
        }
        isShown = true;
    }

    public void hide() {
        attachIfNeed();
        final View view = getAnimatedView();
        if (view != null) {
            view.animate().y(-view.getHeight()).setDuration(500).start();
        }
        isShown = false;
    }

    public void toggle() {
        if (isShown) {
            hide();
            // The burger icon is restored only when the activity's back stack is empty; otherwise
            // the toolbar mode is left unchanged.
            if (SOHelper.getBackStackCount(getActivity()) == 0) {
                DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.BURGER);
            }
        } else {
            show();
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getAnimatedView();
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null) {
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The zero-duration animation needs the measured height, which exists only
                        // after layout; removing the listener makes this initial hiding run once.
                        view.animate().y(-view.getHeight()).setDuration(0).start();
                        SOHelper.removeOnGlobalLayoutListener(view, this);
                        onGlobalLayoutDone();
                    }
                };
                vto.addOnGlobalLayoutListener(listener);
            }
        }
    }

    /**
     * Hook for subclasses, called once after the initial hiding; empty by default.
     */
    public void onGlobalLayoutDone() {

    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only while the panel is open.
        if (isShown) {
            toggle();
            return true;
        }
        return false;
    }

    @Override
    public void onAllRestaurantsClicked() {
        toggle();
    }

    @Override
    public void onRestaurantClicked(Restaurant restaurant) {
        // Calls hide rather than toggle, so the panel closes whatever isShown currently holds.
        hide();
        if (SOHelper.getBackStackCount(getActivity()) == 0) {
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.BURGER);
        }
    }
}
