/*
 * Shows the user's favourite restaurant on the start screen and routes taps to its menu, its
 * promotions or the restaurant map. The favourite is read in onCreate and again whenever the
 * screen returns to the top of the back stack. Each read is followed by setupFavouriteRestaurant,
 * which fills the labels and the button state. Menu and promotions need a favourite; without one,
 * they shake the change button instead.
 */
package pl.wm.sodexo.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.wm.sodexo.MainActivity;
import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.manager.DrawerManager;

public class SOStartFragment extends SOBaseFragment {
    @Bind(R.id.favrestname)
    TextView favrestname;
    @Bind(R.id.favrestaddress)
    TextView favrestaddress;
    @Bind(R.id.button_change_fav)
    Button buttonchangefav;
    @Bind(R.id.button_fav_select)
    Button buttonfavselect;
    /**
     * A null value means no favourite is stored. onCreate loads it, and onBackStageChanged reloads
     * it.
     */
    private FavouriteRestaurant favouriteRestaurant;
    public final static String TAG="SOStartFragment";


    public static SOStartFragment newInstance() {
        return new SOStartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favouriteRestaurant = FavouriteRestaurant.getFavourite();
    }


    @Override
    public void onResume() {
        super.onResume();
        SOAnalyticsHelper.sendScreenName(getActivity(), "Główny");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sostart, container, false);
        ButterKnife.bind(this, rootView);
        setupFavouriteRestaurant();
        return rootView;
    }

    private void setupFavouriteRestaurant() {
        // With no favourite, the texts are cleared, the change button reads as "select", and the
        // button for the favourite's map is hidden.
        if (favouriteRestaurant == null) {
            favrestname.setText("");
            favrestaddress.setText("");
            buttonchangefav.setText(getString(R.string.s_select));
            buttonfavselect.setVisibility(View.GONE);
        } else {
            Restaurant favourite = favouriteRestaurant.getFavouriteRestaurant();
            favrestname.setText(favourite.getName());
            favrestaddress.setText(favourite.getAddress());
            buttonchangefav.setText(getString(R.string.s_change));
            buttonfavselect.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.button_menu)
    public void openMenu() {
        if (favouriteRestaurant == null) {
            // Shaking the change button points the user to picking a favourite first.
            SOHelper.shake(buttonchangefav, getActivity());
        } else {
            Restaurant restaurant = favouriteRestaurant.getFavouriteRestaurant();
            MainActivity.get(getActivity()).setupMenuView(restaurant, true);
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        }
    }

    @OnClick(R.id.button_promotions)
    public void openPromotions() {
        if (favouriteRestaurant == null) {
            SOHelper.shake(buttonchangefav, getActivity());
        } else {
            Restaurant restaurant = favouriteRestaurant.getFavouriteRestaurant();
            MainActivity.get(getActivity()).setupPromotionView(restaurant, true);
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        }
    }

    @OnClick(R.id.button_change_fav)
    public void openMapChange() {
        DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        // Passing null opens the map without a chosen restaurant; openMapFav passes the favourite
        // instead.
        MainActivity.get(getActivity()).setupRestaurantsMapView(null, true);
    }

    @OnClick(R.id.button_fav_select)
    public void openMapFav() {
        DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        // The favourite must be non-null here. This button is visible only when
        // setupFavouriteRestaurant found a favourite.
        Restaurant restaurant = favouriteRestaurant.getFavouriteRestaurant();
        MainActivity.get(getActivity()).setupRestaurantsMapView(restaurant, true);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    @Override
    public void onBackStageChanged(boolean isOnTop) {
        // When the screen is on top again, the toolbar texts are cleared, and the favourite is
        // reloaded so that a choice made on another screen is shown.
        if (isOnTop) {
            MainActivity mainActivity = MainActivity.get(getActivity());
            mainActivity.getSupportActionBar().setTitle("");
            mainActivity.getSupportActionBar().setSubtitle("");
            mainActivity.setupStatusBarColor(true);
            favouriteRestaurant = FavouriteRestaurant.getFavourite();
            setupFavouriteRestaurant();
        }
    }
}
