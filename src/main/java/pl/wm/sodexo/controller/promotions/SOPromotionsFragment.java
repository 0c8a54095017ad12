/*
 * Lists promotions, either all active ones or those of one restaurant, chosen by idRestaurant,
 * where -1 means all. One list, allPromotions, is shared by reference with the adapter;
 * setupPromotions clears and refills it, then notifies the adapter. onCreateView binds the views
 * and starts a remote fetch. Success rebuilds the list from the Promotion and
 * RestaurantToPromotion lookups for the current idRestaurant rather than from the received list.
 * The restaurant callbacks inherited from SORestaurantsCheckedFragment change idRestaurant, store
 * it back into the arguments and refresh the subtitle and list. Promotion taps go to the host
 * activity's delegate.
 */
package pl.wm.sodexo.controller.promotions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.RestaurantToPromotion;
import pl.wm.sodexo.api.models.callbacks.PromotionCallback;
import pl.wm.sodexo.api.models.wrapers.PromotionWraper;
import pl.wm.sodexo.controller.interfaces.ISOPromotions;
import pl.wm.sodexo.controller.restaurants.SORestaurantsCheckedFragment;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOFont;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOToolbarMenuHelper;
import pl.wm.sodexo.manager.SOAlerManager;

public class SOPromotionsFragment extends SORestaurantsCheckedFragment implements
    SwipeRefreshLayout.OnRefreshListener,
    SOPromotionAdapter.OnPromotionClickListener {

  public static final String TAG = "SOPromotionsFragment";
  /**
   * Id of the restaurants item that onCreateOptionsMenu adds and onOptionsItemSelected matches.
   */
  private static final int MENU_ITEM_RESTAURANTS = 300;
  public static final String RESTAURANT = TAG + ".RESTAURANT";

  /**
   * -1 selects all active promotions. setupPromotions, setupInfoView and allRestaurantClicked all
   * branch on it.
   */
  private long idRestaurant = -1;

  @Bind(R.id.infoView) MaterialRippleLayout infoView;
  @Bind(R.id.infoText) TextView infoText;
  @Bind(R.id.mRecycleView) RecyclerView recyclerView;
  @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

  private RecyclerView.LayoutManager layoutManager;
  private SOPromotionAdapter promotionAdapter;
  private ISOPromotions.ISOPromotionsDelegate delegate;
  /**
   * This same instance is handed to the adapter. Reassigning the field would leave the adapter
   * showing the old list.
   */
  private List<Promotion> allPromotions = new ArrayList<>();

  /**
   * The no-argument form passes -1, so it lists all promotions.
   */
  public static SOPromotionsFragment newInstnce() {
    return newInstnce(-1);
  }

  public static SOPromotionsFragment newInstnce(long idRestaurant) {
    SOPromotionsFragment promotionsFragment = new SOPromotionsFragment();

    Bundle bundle = new Bundle(1);
    bundle.putLong(RESTAURANT, idRestaurant);
    promotionsFragment.setArguments(bundle);

    return promotionsFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    if(getArguments() != null) {
      this.idRestaurant = getArguments().getLong(RESTAURANT, -1);
    }

    // Built once per fragment instance, so it survives view recreation with its list. The second
    // argument is half of SOHelper.containerHeight; a 1200 height passes 600.
    this.promotionAdapter =
        new SOPromotionAdapter(this.allPromotions, SOHelper.containerHeight(getActivity()) / 2);
    this.promotionAdapter.setPromotionCallback(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View superView = inflater.inflate(R.layout.fragment_sopromotions, container, false);
    ButterKnife.bind(this, superView);

    setupViews();

    // The blocking dialog appears only when the list is empty, as on first load. A recreated view
    // with cached promotions refreshes silently. setupInfoView then runs at once on the current
    // list, before the fetch answers.
    loadFromRemote(this.allPromotions.size() == 0);
    setupInfoView();

    return superView;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();

    SOToolbarMenuHelper.addMenu(menu, getActivity(), MENU_ITEM_RESTAURANTS, R.string.t_restaurants,
        SOFont.Icon.sod_restaurant);

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    if(item.getItemId() == MENU_ITEM_RESTAURANTS) {
      // The restaurants item is handled by the inherited toggle and reported as consumed. Every
      // other item goes to the superclass.
      toggle();
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    // An activity that does not implement the delegate leaves delegate null. onClick then ignores
    // taps.
    try {
      this.delegate = (ISOPromotions.ISOPromotionsDelegate)activity;
    } catch (ClassCastException e) {
    }
  }

  @Override public void onResume() {
    super.onResume();

    SOAnalyticsHelper.sendScreenName(getActivity(), "Lista promocji");
  }

  @Override public void onPause() {
    super.onPause();

    // The field is null whenever no view is bound.
    if(this.swipeRefreshLayout != null) {
      this.swipeRefreshLayout.setRefreshing(false);
      this.swipeRefreshLayout.destroyDrawingCache();
      this.swipeRefreshLayout.clearAnimation();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    ButterKnife.unbind(this);
  }

  private void setupViews() {
    this.swipeRefreshLayout.setOnRefreshListener(this);
    this.swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.darkred);

    this.recyclerView.setHasFixedSize(true);
    // A layout manager serves one list view, so a recreated view gets its own.
    this.layoutManager = new LinearLayoutManager(getActivity());
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.addItemDecoration(new SOPromotionItemDecorator(SOHelper.dip2px(getActivity(), 8)));
    this.recyclerView.setAdapter(this.promotionAdapter);

    // Restaurant.getRestaurant is given the current idRestaurant. A null result gives the
    // all-promotions subtitle.
    this.setupSubtitleActionBar(Restaurant.getRestaurant(this.idRestaurant));
  }

  private void setupSubtitleActionBar(Restaurant restaurant) {
    // This requires the host to be an AppCompatActivity with a support action bar.
    AppCompatActivity activity = (AppCompatActivity)getActivity();
    activity.getSupportActionBar().setTitle(SOHelper.actionBarText(getActivity(), getString(R.string.p_promotions)));

    if (restaurant == null) {
      activity.getSupportActionBar().setSubtitle(SOHelper.actionBarText(getActivity(), getString(R.string.p_all_promotions)));
    } else {
      activity.getSupportActionBar().setSubtitle(SOHelper.actionBarText(getActivity(), restaurant.getName()));
    }
  }

  private void loadFromRemote(final boolean withDialog) {
    // withDialog controls both the waiting alert and the error alert. A swipe refresh passes
    // false, so only the spinner shows.
    if (withDialog) {
      SOAlerManager.get()
          .showAlertSynchronize(getActivity(), R.string.p_synchronize, R.string.d_please_wait);
    }

    RestClient.get().getPromotion(new PromotionCallback<PromotionWraper>() {
      @Override public void onSOSuccess(List<Promotion> promotionList) {
        if(getActivity() != null) {
          // The list refill and view updates are posted to the UI thread.
          getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
              if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
              }
              SOAlerManager.get().hide();

              // Reads the idRestaurant field when the reply arrives, so a restaurant chosen during
              // the fetch is the one listed.
              setupPromotions(idRestaurant, true);
            }
          });
        }
      }

      @Override public void onSOError(String errorMessage) {
        // Skipped once the fragment has no activity, as in onSOSuccess.
        if(getActivity() == null) {
          return;
        }
        if(swipeRefreshLayout != null) {
          swipeRefreshLayout.setRefreshing(false);
        }

        SOAlerManager.get().hide();

        // With withDialog false, as on a swipe refresh, a failure only stops the spinner.
        if (withDialog) {
          SOAlerManager.get()
              .showAlert(getActivity(), R.string.a_error_title, errorMessage,
                  R.string.a_error_ok);
        }
      }
    });
  }

  /**
   * Refills the shared list in place, then notifies the adapter. The empty-state view is updated
   * only when fromRemote is true and the view exists.
   */
  private void setupPromotions(long idRestaurant, boolean fromRemote) {
    this.allPromotions.clear();

    // -1 takes Promotion.getActivePromotion(true). Any other id takes the promotions linked to
    // that restaurant.
    if (idRestaurant == -1) {
      this.allPromotions.addAll(Promotion.getActivePromotion(true));
    } else {
      Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
      this.allPromotions.addAll(RestaurantToPromotion.getPromotionWithRestaurants(
          restaurant));
    }

    // Must follow the refill, because the adapter reads the shared list.
    this.promotionAdapter.notifyDataSetChanged();

    // infoView is null once the view is unbound, so the empty-state update is skipped.
    if (fromRemote && this.infoView != null) {
      setupInfoView();
    }
  }

  private void setupInfoView() {
    // An empty list shows the info view; one or more promotions hide it.
    boolean isAnyPromotion = this.allPromotions.size() != 0;
    this.infoView.setVisibility(isAnyPromotion ? View.GONE : View.VISIBLE);

    // The message depends on whether all promotions or one restaurant's are listed.
    if (this.idRestaurant == -1) {
      this.infoText.setText(getString(R.string.p_dont_any_action));
    } else {
      this.infoText.setText(getString(R.string.p_dont_action_restaurant));
    }
  }

  @Override public void onRefresh() {
    loadFromRemote(false);
  }

  @Override public void onClick(Promotion promotion, int position) {
    if(this.delegate != null) {
      this.delegate.onPromotionSelected(promotion);
    }
  }

  /**
   * Layout id the superclass uses as the container for its restaurant view.
   */
  @Override protected int restaurantsContainer() {
    return R.id.restaurantContent;
  }

  @Override protected boolean shouldAllRestaurants() {
    return false;
  }

  @Override public void onAllRestaurantsClicked() {
    super.onAllRestaurantsClicked();

    this.idRestaurant = -1;
    // Stores the id in the arguments so a recreated fragment's onCreate restores this selection.
    // Restaurant clicks do the same.
    SOHelper.setFragmentArgs(this, RESTAURANT, this.idRestaurant);

    setupSubtitleActionBar(null);
    setupPromotions(this.idRestaurant, true);
  }

  @Override public void onRestaurantClicked(Restaurant restaurant) {
    super.onRestaurantClicked(restaurant);

    this.idRestaurant = restaurant.getID();
    SOHelper.setFragmentArgs(this, RESTAURANT, this.idRestaurant);

    setupSubtitleActionBar(restaurant);
    setupPromotions(restaurant.getID(), true);
  }

  @Override public void onBackStageChanged(boolean shouldBeOnTop) {
    // The subtitle is rebuilt from the current idRestaurant only when shouldBeOnTop is true; the
    // list is left unchanged.
    if (shouldBeOnTop) {
      Restaurant restaurant = Restaurant.getRestaurant(this.idRestaurant);
      setupSubtitleActionBar(restaurant);
    }
  }

  @OnClick(R.id.infoView)
  public void allRestaurantClicked() {
    // Does nothing when all promotions are already shown. Otherwise it resets to -1 and reloads,
    // as onAllRestaurantsClicked does.
    if (this.idRestaurant != -1) {
      this.idRestaurant = -1;
      SOHelper.setFragmentArgs(this, RESTAURANT, this.idRestaurant);

      setupSubtitleActionBar(null);
      setupPromotions(this.idRestaurant, true);
    }
  }
}
