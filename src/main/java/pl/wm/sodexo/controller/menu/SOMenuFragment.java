/*
 * Shows one restaurant's menu one day at a time, with a toolbar button that opens a dialog to pick
 * another day. The restaurant id comes from the fragment arguments, with -1 meaning none chosen.
 * onCreate builds the adapter over menuPositions and fills it from stored data. onCreateView binds
 * the views and asks the server for fresh menus. Both server callbacks reload menus from the
 * stored Restaurant, rebuild the toolbar and toggle the info view. Picking a restaurant from the
 * inherited list saves it as favourite, resets the day and requests that restaurant's menus.
 */
package pl.wm.sodexo.controller.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.Model;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Menu;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.callbacks.MenuCallback;
import pl.wm.sodexo.api.models.wrapers.MenuWraper;
import pl.wm.sodexo.controller.restaurants.SORestaurantsCheckedFragment;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOFont;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOToolbarMenuHelper;
import pl.wm.sodexo.manager.SOAlerManager;
import pl.wm.sodexo.manager.SOPushManager;

public class SOMenuFragment extends SORestaurantsCheckedFragment {

	public static final String TAG = "SOMenuFragment";

	/**
	 * Argument key for the restaurant id. onCreate reads it, and onRestaurantClicked writes it
	 * again after a new pick.
	 */
	public static final String RESTAURANT = "SOMenuFragment.RESTAURANT";

    /**
     * Item id given to SOToolbarMenuHelper.addMenu for the day button; onOptionsItemSelected
     * matches on it.
     */
    private static final int MENU_ITEM_TIME = 500;

	@Bind(R.id.mRecycleView)
	RecyclerView recyclerView;

    @Bind(R.id.infoView)
    View infoView;

	/**
	 * -1 means no restaurant chosen: synchronize sends no request, and onGlobalLayoutDone calls
	 * show().
	 */
	private long idRestaurant = -1;

    /**
     * Index of the day on screen, used both in menus and in SOHelper.menuTimes(menus); reset to 0
     * when the restaurant changes.
     */
    private int lastSelectedMenu = 0;

    /**
     * The current restaurant's menus, one entry per day; setupRestaurantMenu replaces its contents
     * in place.
     */
    private List<Menu> menus = new ArrayList<>();

    /**
     * The list handed to the adapter in onCreate. It is only cleared and refilled, never
     * reassigned, before each notifyDataSetChanged.
     */
    private List<Model> menuPositions = new ArrayList<>();

    private SOMenuAdapter menuAdapter;
    /**
     * Created again in setupViews for each new view.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * With no restaurant, the fragment starts on the restaurant picker (see onGlobalLayoutDone).
     */
    public static SOMenuFragment newInstance() {
        return newInstance(-1);
    }

	public static SOMenuFragment newInstance(long idRestaurant) {
		SOMenuFragment menuFragment = new SOMenuFragment();
		Bundle bundle = new Bundle(1);
		bundle.putLong(RESTAURANT, idRestaurant);
		menuFragment.setArguments(bundle);
		return menuFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		if (getArguments() != null) {
			// Falls back to -1 when the key is absent.
			idRestaurant = getArguments().getLong(RESTAURANT, -1);
		}

        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        // The restaurant is null when the id is -1 or nothing is stored for it; the adapter then
        // gets no name.
        menuAdapter = new SOMenuAdapter(menuPositions, restaurant == null ? null : restaurant.getName());

        // Shows stored menus at once. No view exists yet, so updateRestaurantMenu skips its
        // scroll.
        setupRestaurantMenu();
	}

    @Override
    public void onResume() {
        super.onResume();
        SOAnalyticsHelper.sendScreenName(getActivity(), "Menu");
    }

    private void setupRestaurantMenu() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        // If no restaurant is stored, menus and the list keep what they held.
        if (restaurant != null) {
            menus.clear();
            menus.addAll(restaurant.getMenuForNextDays(10));
            updateRestaurantMenu();
        }
    }

    private void updateRestaurantMenu() {
        // Guards the index. For example, lastSelectedMenu 3 with only 2 days takes the else
        // branch.
        if (menus.size() > lastSelectedMenu) {
            menuPositions.clear();
            menuPositions.addAll(menus.get(lastSelectedMenu).getMenuList());
            menuAdapter.setMenuDate(SOHelper.menuTimes(menus)[lastSelectedMenu]);
            menuAdapter.notifyDataSetChanged();
            // Scrolls back to the first dish after a day change; skipped while no view exists.
            if (recyclerView != null) {
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        } else {
            // No menu for that day: the dishes shown before are not left on screen.
            menuPositions.clear();
            menuAdapter.notifyDataSetChanged();
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View superview = inflater.inflate(R.layout.fragment_somenu, container, false);

		ButterKnife.bind(this, superview);
		// Must follow bind, which sets recyclerView. Because synchronize runs here, each newly
		// created view triggers a server request.
		setupViews();
		synchronize();
		return superview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields, which is why the callbacks check recyclerView and infoView for
		// null.
		ButterKnife.unbind(this);
	}

	private void setupViews() {
		recyclerView.setHasFixedSize(true);
		// A layout manager serves one list view, so each new view gets its own.
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(menuAdapter);
		recyclerView.addItemDecoration(new SOMenuItemDecorator(getActivity()));
	}

	private void synchronize() {
		if (idRestaurant != -1) {
			SOAlerManager.get().showAlertSynchronize(getActivity(), R.string.p_synchronize, R.string.d_please_wait);
			RestClient.get().getMenu(idRestaurant, new MenuCallback<MenuWraper>() {
				@Override
				public void onSOSuccess(List<Menu> menuList) {
                    if (getActivity() != null) {
                        // Moves the updates onto the UI thread, since they touch views and the
                        // toolbar.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SOAlerManager.get().hide();
                                setupRestaurantMenu();
                                // Rebuilds the toolbar so the day button reflects the new number
                                // of days.
                                getActivity().supportInvalidateOptionsMenu();
                                showMenuAlertIfNeed();
                            }
                        });
                    }
				}

				@Override
				public void onSOError(String errorMessage) {
                    // Skipped once the fragment has no activity, as in onSOSuccess.
                    if (getActivity() == null) {
                        return;
                    }
					SOAlerManager.get().hide();
                    // On error the menus already stored are still shown.
                    setupRestaurantMenu();
                    getActivity().supportInvalidateOptionsMenu();
                    showMenuAlertIfNeed();
				}
			});
		}
	}

    private void showMenuAlertIfNeed() {
        // The info view is shown only when there is no menu at all. Null after onDestroyView.
        if (infoView != null) {
            infoView.setVisibility(menus.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        menu.clear();

		// The day button appears only when there are at least two days to choose from.
		if (menus.size() > 1) {
			SOToolbarMenuHelper.addMenu(menu, getActivity(), MENU_ITEM_TIME, R.string.t_restaurants, SOFont.Icon.sod_calendar);
		}
        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean handled = false;
    	if (item.getItemId() == MENU_ITEM_TIME) {
    		showDaysDialog();
    		handled = true;
    	} else {
            handled = super.onOptionsItemSelected(item);
        }
    	return handled;
    }

    /**
     * Funkcja pokazuje dialog ze wyborem dnia
     */
    private void showDaysDialog() {
        // The list is labelled with SOHelper.menuTimes(menus) and preselects the current day.
        // Picking an entry sets lastSelectedMenu and refreshes the dishes.
        new MaterialDialog.Builder(getActivity())
            .title(R.string.m_select_day)
            .items(SOHelper.menuTimes(menus))
            .itemsCallbackSingleChoice(lastSelectedMenu, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    // which indexes the labels, and so indexes menus the same way.
                    lastSelectedMenu = which;
                    updateRestaurantMenu();
                    return true;
                }
            }).positiveText(R.string.d_select)
            .show();
    }

    @Override
	protected int restaurantsContainer() {
		return R.id.restaurantContent;
	}

    @Override
    protected boolean shouldAllRestaurants() {
        return true;
    }

    @Override
	public void onBackStageChanged(boolean shouldBeOnTop) {}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onGlobalLayoutDone() {
		super.onGlobalLayoutDone();
		// Nothing is chosen yet, so the base class's show() runs once layout is done.
		if (idRestaurant == -1) {
			show();
		}
	}

	@Override
	public void onRestaurantClicked(Restaurant restaurant) {
		super.onRestaurantClicked(restaurant);

        FavouriteRestaurant.setFavouriteRestaurant(restaurant);

		// Used by synchronize below and stored in the arguments, so a recreated fragment reads the
		// new restaurant in onCreate.
		idRestaurant = restaurant.getID();
        // The chosen day belonged to the previous restaurant's menus.
        lastSelectedMenu = 0;
        menuAdapter.setRestaurantName(restaurant.getName());

        SOHelper.setFragmentArgs(this, RESTAURANT, idRestaurant);
		synchronize();
        // Push registration runs each time a restaurant is picked.
        SOPushManager.registerPush(getActivity());
	}
}
