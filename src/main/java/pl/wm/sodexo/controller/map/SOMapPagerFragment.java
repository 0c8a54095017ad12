/*
 * Pages through restaurant detail fragments, one page per restaurant in the source list, and
 * reports page changes to the interaction interface. onCreate reads the target fragment as both
 * interfaces and builds the adapter over the source list. onCreateView binds the pager and, when
 * an adapter exists, installs it, registers it as the page listener and moves to the selected
 * restaurant's page. Page indices match list indices, as map marker indices do. selectedPage,
 * updated in onPageSelected, lets select skip the page that was last reported.
 */
package pl.wm.sodexo.controller.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Restaurant;

/**
 * fragment z pagerem szczegółów restauracji
 */
public class SOMapPagerFragment extends Fragment {
    public static final String TAG = "SOMapPagerFragment";

    public static SOMapPagerFragment newInstance() {
        return new SOMapPagerFragment();
    }

    @Bind(R.id.pager)
    ViewPager mPager;

    /**
     * Null when onCreate had no source; the pager then gets no adapter and shows nothing.
     */
    private PagerAdapter mPagerAdapter;

    private ISOMapInterface.IInteractionInterfaceMP interactionInterfaceMP;

    private ISOMapInterface.ISourceInterfaceMP sourceInterfaceMP;

    /**
     * -1 until the first onPageSelected, so the first select always calls setCurrentItem.
     */
    private int selectedPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null target leaves both interfaces null. A target lacking either interface throws
        // ClassCastException.
        onAttachFragment(getTargetFragment());

        // The adapter keeps the list reference it is given here. A fragment restored after a
        // configuration change has no target, as onSaveInstanceState cleared it, and stays empty;
        // the host adds a new pager fragment.
        if (sourceInterfaceMP != null) {
            mPagerAdapter = new SORestaurantsPagerAdapter(getChildFragmentManager(), sourceInterfaceMP.restaurants());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before saving so a restored instance finds no target and builds no adapter.
        setTargetFragment(null, -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View superView = inflater.inflate(R.layout.fragment_somappager, container, false);

        ButterKnife.bind(this, superView);

        if (mPagerAdapter != null) {
            initAdapter();
        }

        return superView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        interactionInterfaceMP = null;
        sourceInterfaceMP = null;
    }

    /**
     * Only the source changes. The adapter keeps the list it got in onCreate, but initAdapter
     * reads the selected id and list position from the current source.
     */
    public void setDelegate(ISOMapInterface.ISourceInterfaceMP delegate){

        sourceInterfaceMP = delegate;
    }

    public void onAttachFragment(Fragment fragment) {
        try {
            interactionInterfaceMP = (ISOMapInterface.IInteractionInterfaceMP) fragment;
            sourceInterfaceMP = (ISOMapInterface.ISourceInterfaceMP) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement ISOMapInterface");
        }
    }

    private void initAdapter() {

        mPager.setAdapter(mPagerAdapter);

        // The cast holds because SORestaurantsPagerAdapter implements OnPageChangeListener. It is
        // registered again on each new view, because the adapter outlives the pager view.
        mPager.addOnPageChangeListener((ViewPager.OnPageChangeListener ) mPagerAdapter);

        Restaurant restaurant = Restaurant.getRestaurant(sourceInterfaceMP.idRestaurant());
        int position;

        // With no restaurant for the selected id, the pager opens on the first page.
        if ( restaurant == null ) {
            position = 0;
        } else {
            position = sourceInterfaceMP.restaurants().indexOf(restaurant);
        }

        // This runs after setAdapter so that the target page exists. Example: with list [A, B, C]
        // and C's id selected, position 2 is passed to select, which calls setCurrentItem(2).
        select(position);
    }

    public void select(int position){
        // Skips setCurrentItem for the page last reported through onPageSelected.
        if ( position != selectedPage ) {
            // mPager is bound only between onCreateView and onDestroyView; outside that window it
            // is null.
            mPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unbinding sets mPager to null through the view binder.
        ButterKnife.unbind(this);
    }

    private class SORestaurantsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener{
        private List<Restaurant> restaurants;

        public SORestaurantsPagerAdapter(FragmentManager fm, List<Restaurant> restaurants) {

            super(fm);

            this.restaurants = restaurants;
        }

        /**
         * Maps each position to the page fragment currently instantiated there, held weakly, so
         * getFragment returns the live fragment instead of building a new one.
         */
        private SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The superclass may return a fragment restored from saved state, or call getItem to
            // create one.
            Fragment f = (Fragment) super.instantiateItem(container, position);

            mFragments.put(position, new WeakReference<>(f));

            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);

            // Dropped so that a later getFragment for this position builds a fresh fragment.
            mFragments.remove(position);
        }

        public Fragment getFragment(int position) {

            WeakReference<Fragment> ref = mFragments.get(position);

            Fragment fragment = null;

            if (ref != null) {
                fragment = ref.get();
            }

            // No live fragment is cached, or it was collected, so a new details fragment is built
            // from the restaurant's id and position and handed the interaction interface.
            if ( fragment == null ) {
                Restaurant restaurant = restaurants.get(position);
                SORestaurantsDetailsFragment restaurantsDetailsFragment = SORestaurantsDetailsFragment.newInstance(restaurant.getID(), position);
                restaurantsDetailsFragment.setInterface(interactionInterfaceMP);

                fragment = restaurantsDetailsFragment;
            }

            return fragment;
        }

        @Override
        public Fragment getItem(int position) {

            return getFragment(position);
        }

        @Override
        public int getCount() {

            // A null list yields zero pages.
            return restaurants==null?0:restaurants.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            interactionInterfaceMP.onSlidePointSelected(position);

            // Returns the live page fragment when one is cached. The cast relies on each page
            // being a SORestaurantsDetailsFragment, the only type getFragment creates.
            SORestaurantsDetailsFragment restaurantsDetailsFragment = (SORestaurantsDetailsFragment) getItem(position);
            restaurantsDetailsFragment.isScrollViewAttach();

            // Recorded after the host is notified, so select skips this position from now on.
            selectedPage = position;
        }
    }

}
