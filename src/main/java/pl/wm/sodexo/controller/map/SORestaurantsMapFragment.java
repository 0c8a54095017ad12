/*
 * Shows restaurants on a map screen under a draggable top panel. After the first layout pass it
 * shrinks the map container, then after a short delay puts an SOMapFragment and an
 * SOMapPagerFragment into two containers, with this fragment as their target. Those two call back
 * through the interface methods, and a selection on one side is forwarded to the other by its
 * index in the shared restaurants list. currentSelectedPointPosition tracks that selection so the
 * floating button can show and toggle the stored favourite.
 */
package pl.wm.sodexo.controller.map;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.restaurants.SORestaurantsCheckedFragment;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOFont;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOToolbarMenuHelper;
import pl.wm.sodexo.manager.SOPushManager;
import pl.wm.sodexo.view.NSFloatingButton;
import pl.wm.sodexo.view.dragtoplayout.DragTopLayout;

public class SORestaurantsMapFragment extends SORestaurantsCheckedFragment
		implements ISOMapInterface.IInteractionInterfaceMP, ISOMapInterface.ISourceInterfaceMP {

	public static final String TAG = SORestaurantsMapFragment.class.getSimpleName();

	private static final int MENU_ITEM_RESTAURANTS = 400;

	public static final String RESTAURANT = "SORestaurantsMapFragment.RESTAURANT";

	/**
	 * -1 means no restaurant was requested, which also picks the longer delay in attachSubviews.
	 */
	private long idRestaurant = -1;
	/**
	 * Index into restaurants of the selected point; favouriteClicked stores nothing while it is
	 * still -1.
	 */
	private int currentSelectedPointPosition = -1;
	/**
	 * Compared by equals against list entries to set the button state; null when no favourite is
	 * stored.
	 */
	private Restaurant favouriteRestaurant;

	/**
	 * Filled once in onCreate and returned by restaurants(), so the positions passed to the
	 * callbacks are indices into this list.
	 */
	private List<Restaurant> restaurants = new ArrayList<>();

	@Bind(R.id.dragLayout)
	DragTopLayout dragLayout;

	@Bind(R.id.map_content) View mapContent;

	@Bind(R.id.floatingButton)
	NSFloatingButton floatingActionButton;

	public static SORestaurantsMapFragment newInstance() {
		return newInstance(-1);
	}

	/**
	 * The id travels in the arguments bundle under RESTAURANT, so it is still there when the
	 * fragment is recreated.
	 */
	public static SORestaurantsMapFragment newInstance(long idRestaurant) {
		SORestaurantsMapFragment restaurantsMapFragment = new SORestaurantsMapFragment();
		Bundle bundle = new Bundle(1);
		bundle.putLong(RESTAURANT, idRestaurant);
		restaurantsMapFragment.setArguments(bundle);
		return restaurantsMapFragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		restaurants.addAll(Restaurant.getAllRestaurant());

		if (getArguments() != null) {
			idRestaurant = getArguments().getLong(RESTAURANT, -1);
			Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
			// An id with no matching restaurant starts at index 0; for example, newInstance()
			// passes -1, and if getRestaurant(-1) returns null the pager starts at the first
			// entry.
			currentSelectedPointPosition = restaurant != null ? restaurants.indexOf(restaurant) : 0;
		}

		// Only the favourite record's restaurant is kept; with no record the field stays null and
		// no entry matches it.
		FavouriteRestaurant favouriteRestaurant = FavouriteRestaurant.getFavourite();
		if (favouriteRestaurant != null) {
			this.favouriteRestaurant = favouriteRestaurant.getFavouriteRestaurant();
		}
	}

	@Override public void onResume() {
		super.onResume();
		SOAnalyticsHelper.sendScreenName(getActivity(), "Mapa");
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View superview = inflater.inflate(R.layout.fragment_sorestaurants_map, container, false);
		ButterKnife.bind(this, superview);
		initSubviews(superview);
		// An empty list leaves the button unchecked; otherwise the selected position must be within it.
		floatingActionButton.changeState(!restaurants.isEmpty() && restaurants.get(currentSelectedPointPosition).equals(favouriteRestaurant));
		return superview;
	}

	private void initSubviews(final View superView) {

		dragLayout.setTouchMode(true);
		setDragListener(dragLayout);

		final ViewTreeObserver vtObserver = superView.getViewTreeObserver();
		// The map height can only be read after layout, so resizing and adding the child fragments
		// wait for the first global layout.
		vtObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the work runs once; a later layout would
				// otherwise shrink the map again.
				SOHelper.removeOnGlobalLayoutListener(superView, this);
				setMapViewParams();
				attachSubviews();
			}
		});
	}

	private void setMapViewParams() {
		// The pager space is subtracted from the measured height; for example, a 1000 px container
		// with a 318 px pager height leaves the map 682 px tall.
		final int pagerHeight = (int) SOHelper.dip2px(getActivity(), 106);
		final FrameLayout.LayoutParams paramsMap = (FrameLayout.LayoutParams) mapContent.getLayoutParams();
		paramsMap.height = mapContent.getHeight() - pagerHeight;
		mapContent.setLayoutParams(paramsMap);
	}

	private void setDragListener(DragTopLayout dragLayout) {
		dragLayout.listener(new DragTopLayout.PanelListener() {
			@Override public void onSliding(float ratio) {
				floatingActionButton.update(ratio);
			}

			@Override public void onRefresh() {
			}

			@Override public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
				// The new state goes out on the default EventBus, so any registered subscriber
				// receives it.
				EventBus.getDefault().post(panelState);
			}
		});
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		SOToolbarMenuHelper.addMenu(menu, getActivity(), MENU_ITEM_RESTAURANTS, R.string.t_restaurants, SOFont.Icon.sod_restaurant);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case MENU_ITEM_RESTAURANTS:
				// A handled item returns true without calling super.
				toggle();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override protected int restaurantsContainer() {
		return R.id.restaurantContent_2;
	}

	@Override protected boolean shouldAllRestaurants() {
		return true;
	}

	@Override public void onBackStageChanged(boolean shouldBeOnTop) {
		if (shouldBeOnTop) {
			final AppCompatActivity activity = (AppCompatActivity) getActivity();
			activity.getSupportActionBar().setTitle(SOHelper.actionBarText(getActivity(), getString(R.string.t_restaurants)));
			activity.getSupportActionBar().setSubtitle(null);
		}
	}

	private void attachSubviews() {
		final Handler handler = new Handler();
		// The delay is 450 ms when no restaurant was requested and 250 ms otherwise.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				handler.removeCallbacks(this);
				// Nothing to add to once the screen was left.
				if (!isAdded()) {
					return;
				}

				final FragmentManager fragmentManager = getFragmentManager();
				final FragmentTransaction ft = fragmentManager.beginTransaction();

				SOMapFragment mapFragment = SOMapFragment.newInstance();
				mapFragment.setTargetFragment(SORestaurantsMapFragment.this, 0);
				ft.replace(R.id.map_content, mapFragment, SOMapFragment.TAG);

				SOMapPagerFragment pagerFragment = SOMapPagerFragment.newInstance();
				pagerFragment.setTargetFragment(SORestaurantsMapFragment.this, 0);
				ft.replace(R.id.points_content, pagerFragment, SOMapPagerFragment.TAG);
				// The app may have gone to the background during the delay; the host adds them
				// again if it is recreated.
				ft.commitAllowingStateLoss();
			}
		}, idRestaurant == -1 ? 450 : 250);
	}

	@Override public void onMarkerPointClicked(int position) {
		// The pager is looked up by its container id; a click that arrives before it is attached
		// is dropped.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.points_content);
		if (fragment != null) {
			SOMapPagerFragment pagerFragment = (SOMapPagerFragment) fragment;
			pagerFragment.select(position);
		}
	}

	@Override public void onSlidePointSelected(int position) {
		// Until the map fragment is attached, the whole selection is ignored, including the stored
		// position and the button state.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.map_content);
		if (fragment != null) {
			SOMapFragment mapFragment = (SOMapFragment) fragment;
			mapFragment.select(position);
			currentSelectedPointPosition = position;
			floatingActionButton.changeState(restaurants.get(position).equals(favouriteRestaurant));
		}
	}

	@Override public void onTouchModeChange(boolean touchMode) {
		dragLayout.setTouchMode(touchMode);
	}

	@Override public DragTopLayout.PanelState panelState() {
		return dragLayout.getState();
	}

	/**
	 * A tap opens a collapsed panel with animation and closes it in any other state.
	 */
	@Override public void onClickView() {
		if (dragLayout.getState() == DragTopLayout.PanelState.COLLAPSED) {
			dragLayout.openTopView(true);
		} else {
			dragLayout.closeTopView(true);
		}
	}

	@Override public void onRestaurantClicked(Restaurant restaurant) {
		// The parent handles the click first; the pager moves only when the restaurant is in this
		// list, because indexOf returns -1 otherwise.
		super.onRestaurantClicked(restaurant);

		final int position = restaurants.indexOf(restaurant);
		if (position != -1) {
			onMarkerPointClicked(position);
		}
	}

	@Override public List<Restaurant> restaurants() {
		return restaurants;
	}

	@Override public long idRestaurant() {
		return idRestaurant;
	}

	@OnClick(R.id.floatingButton) public void favouriteClicked() {
		// The state is read before tap(), so the branch acts on what was shown: a checked button
		// clears the favourite, and an unchecked one stores the selected restaurant.
		final boolean isChecked = floatingActionButton.isChecked();
		floatingActionButton.tap();
		if (isChecked) {
			FavouriteRestaurant.setFavouriteRestaurant(null);
			favouriteRestaurant = null;
		} else {
			if (currentSelectedPointPosition > -1) {
				favouriteRestaurant = restaurants.get(currentSelectedPointPosition);
				FavouriteRestaurant.setFavouriteRestaurant(favouriteRestaurant);
			}
		}
		// Push registration runs after every tap, whichever branch was taken.
		SOPushManager.registerPush(getActivity());
	}
}
