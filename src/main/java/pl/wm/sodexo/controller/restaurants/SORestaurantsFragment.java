/*
 * Lists restaurants obtained from static Restaurant queries in a vertical RecyclerView, with an
 * optional header button. The HEADER argument chooses both the data, promotion restaurants or all
 * of them, and whether the adapter shows the button row. The list, layout manager and adapter are
 * created once in onCreate and attached to each new view, while the bound views are released in
 * onDestroyView. Clicks go to the parent fragment when it implements the list delegate.
 */
package pl.wm.sodexo.controller.restaurants;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.interfaces.ISORestaurants;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOImageConfiguration;

/**
 * SORestaurantsFragment presents list of restaurants.
 */
public class SORestaurantsFragment extends Fragment {

    public static final String TAG = "SORestaurantsFragment";
    public static final String HEADER = "SORestaurantsFragment.HEADER";

    /**
     * Filled in onCreate and passed to the adapter as the same list object.
     */
    private List<Restaurant> allRestaurants = new ArrayList<>();

    @Bind(R.id.recyclerViewRestaurants)
    RecyclerView recyclerView;

    private SORestaurantsAdapter restaurantsAdapter;
    private ISORestaurants.ISORestaurantsListDelegate delegate;
    private RecyclerView.LayoutManager layoutManager;
    private boolean withPromotionHeader = false;

    public static SORestaurantsFragment newInstance() {
        return newInstance(false);
    }

    public static SORestaurantsFragment newInstance(boolean withPromotionHeader) {
        SORestaurantsFragment restaurantsFragment = new SORestaurantsFragment();

        // Sized for the single flag stored in it.
        Bundle args = new Bundle(1);
        args.putBoolean(HEADER, withPromotionHeader);

        restaurantsFragment.setArguments(args);

        return restaurantsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing HEADER entry reads as false, giving the full list with no header.
            withPromotionHeader = getArguments().getBoolean(HEADER, false);
        }

        layoutManager = new LinearLayoutManager(getActivity());

        // The list and the delegate must be ready before the adapter is built and given its
        // callback.
        setupRestaurants();
        // Passes the parent fragment; without a parent the cast yields null, so clicks are
        // ignored.
        onAttachFragment(getParentFragment());

        restaurantsAdapter = new SORestaurantsAdapter(allRestaurants, withPromotionHeader);
        restaurantsAdapter.setRestaurantCallback(delegate);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports a fixed screen name each time the fragment resumes.
        SOAnalyticsHelper.sendScreenName(getActivity(), "Lista restauracji");
    }

    private void setupRestaurants() {
        if (withPromotionHeader) {
            allRestaurants.addAll(Restaurant.getAllRestaurantsWithPromotion());
        } else {
            allRestaurants.addAll(Restaurant.getAllRestaurant());
        }
    }


    public void onAttachFragment(Fragment fragment) {
        try {
            // A parent that does not implement the interface raises ClassCastException, which is
            // swallowed, so delegate keeps its previous value.
            delegate = (ISORestaurants.ISORestaurantsListDelegate) fragment;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sorestaurants, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        // Clears the image loader's memory cache once the list view is gone.
        SOImageConfiguration.clearMemoryCache();
    }

    private void setupViews() {
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SORestaurantsItemDecorator(getActivity()));
        recyclerView.setAdapter(restaurantsAdapter);
    }
}
