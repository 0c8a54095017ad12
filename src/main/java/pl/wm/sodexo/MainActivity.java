/*
 * Hosts the app's screens as fragments in the R.id.content container and switches between them on
 * drawer clicks, promotion selection and Back presses. onCreate binds the toolbar, runs
 * initiProject (push setup, a blocking data sync, status bar, drawer, menu alarms) and, only on a
 * fresh start, picks the first screen. Each setup…View method sets the action bar title and
 * subtitle and the status bar style, then calls attachFragment, which either replaces the
 * container's content or adds on top with a back-stack entry. Most drawer screens start from an
 * empty back stack, while promotion details stack on top. Back is resolved in order: the drawer,
 * SOBaseFragment handlers, the back stack, the start screen, and finally the default.
 */
package pl.wm.sodexo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import eu.inloop.easygcm.GcmHelper;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.callbacks.DepartamentCallback;
import pl.wm.sodexo.api.models.callbacks.RestaurantCallback;
import pl.wm.sodexo.api.models.wrapers.DepartmentsWraper;
import pl.wm.sodexo.api.models.wrapers.RestaurantWraper;
import pl.wm.sodexo.controller.SOBaseFragment;
import pl.wm.sodexo.controller.SOContactFragment;
import pl.wm.sodexo.controller.SONotificationFragment;
import pl.wm.sodexo.controller.SOStartFragment;
import pl.wm.sodexo.controller.interfaces.ISOPromotions;
import pl.wm.sodexo.controller.map.SOMapFragment;
import pl.wm.sodexo.controller.map.SOMapPagerFragment;
import pl.wm.sodexo.controller.map.SORestaurantsActivity;
import pl.wm.sodexo.controller.map.SORestaurantsDetailsFragment;
import pl.wm.sodexo.controller.map.SORestaurantsMapFragment;
import pl.wm.sodexo.controller.menu.SOMenuFragment;
import pl.wm.sodexo.controller.promotions.SOPromotionDetailsFragment;
import pl.wm.sodexo.controller.promotions.SOPromotionsFragment;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOMenuNotificationManager;
import pl.wm.sodexo.manager.DrawerManager;
import pl.wm.sodexo.manager.SOAlerManager;
import pl.wm.sodexo.manager.SODrawerIdentifiers;
import pl.wm.sodexo.manager.SOPushManager;
import pl.wm.sodexo.manager.menu.SOMenuListener;
import pl.wm.sodexo.model.proximity.ProximityManager;

public class MainActivity extends SORestaurantsActivity implements Drawer.OnDrawerItemClickListener, ISOPromotions.ISOPromotionsDelegate, View.OnClickListener{

    public static final String TAG = "so.wm.pl";
    public static final String MENU_LOCAL_NOTIFICATION = "so.menu.local.notification";

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in onDestroy.
     * setupDrawer and setupStatusBarColor read it, so it must be bound before they run.
     */
    @Bind(R.id.toolbar_actionbar)
    public Toolbar toolbar;

    /**
     * Only a plain cast: it throws ClassCastException when the context is not this activity.
     */
    public static MainActivity get(Context context){
        return (MainActivity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before initiProject, because setupDrawer hands the toolbar to DrawerManager.
        ButterKnife.bind(this);

        initiProject();

        // A null bundle means a first launch. On re-creation the fragment manager has already
        // restored the fragments, so only the status bar and toolbar mode are rebuilt.
        if (savedInstanceState == null){
            setupFirstView();
        }
        else{
            Fragment newFragment = getFragmentIfExist(SOStartFragment.TAG);
            // The bars stay transparent when a fragment tagged with the start tag is still known
            // to the fragment manager.
            setupStatusBarColor(newFragment != null);
            if (SOHelper.getBackStackCount(this) > 1) {
                DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Proximity tracking runs only between onResume and onPause, so it is stopped whenever the
        // activity leaves the foreground.
        ProximityManager.getInstance(this).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProximityManager.getInstance(this).stop();
    }

    private void setupFirstView(){
        // A launch from the menu notification intent opens the menu of the favourite restaurant.
        // Without a favourite, the menu opens with no restaurant.
        boolean isMenuNofiication = SOMenuNotificationManager.isMenuNotification(getIntent());
        if (isMenuNofiication){
            FavouriteRestaurant favouriteRestaurant = FavouriteRestaurant.getFavourite();
            if (favouriteRestaurant == null){
                setupMenuView(null, false);
            }
            else{
                Restaurant myRestaurant = favouriteRestaurant.getFavouriteRestaurant();
                setupMenuView(myRestaurant, false);
            }
        }
        else{
            setupStartView();
        }
    }

    /**
     * Runs on every onCreate, including re-creation, so push init, the sync and the alarm
     * scheduling are all repeated then.
     */
    private void initiProject(){
        GcmHelper.init(this);
        synchronize();
        setupNotificationServerSettings();
        setupStatusBar();
        setupDrawer();
        WakefulIntentService.scheduleAlarms(new SOMenuListener(), this, false);
    }

    /**
     * Shows a modal alert, then loads restaurants and, only if that succeeds, departments. Each
     * success or error path hides the alert, so it cannot stay open after a reply. A restaurant
     * error skips the department request.
     */
    private void synchronize() {
        SOAlerManager.get().showAlertSynchronize(this, R.string.p_synchronize, R.string.d_please_wait);
        RestClient.get().getRestaurants(new RestaurantCallback<RestaurantWraper>() {
            @Override
            public void onSOSuccess(List<Restaurant> restaurantList) {
                RestClient.get().getDepartaments(new DepartamentCallback<DepartmentsWraper>(){
                    @Override
                    public void onSOSuccess(List<Departament> departamentList) {
                        SOAlerManager.get().hide();
                    }

                    @Override
                    public void onSOError(String errorMessage) {
                        SOAlerManager.get().hide();
                    }
                });
            }

            @Override
            public void onSOError(String errorMessage) {
                SOAlerManager.get().hide();
            }
        });
    }

    private void setupNotificationServerSettings() {
        SOPushManager.registerPush(this);
    }

    private void setupDrawer() {
        DrawerManager.getInstance().setupDrawer(this);
        DrawerManager.getInstance().setupToolbar(this, toolbar);
        DrawerManager.getInstance().setDraweItemClickListener(this);
        DrawerManager.getInstance().setAdditionalClickListener(this);
    }

    private void setupStatusBar() {
        // The window status-bar flags below exist only from Lollipop on. Older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drawing the system bar backgrounds, with translucency cleared, is what lets
            // setStatusBarColor in setupStatusBarColor take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void setupStartView(){
        // Pops every back-stack entry, before the start fragment replaces the content.
        clearBackStack();
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle(null);
        setupStatusBarColor(true);
        // An existing start fragment is reused rather than recreated, so its state survives.
        Fragment newFragment = getFragmentIfExist(SOStartFragment.TAG);
        if (newFragment == null){
            newFragment = SOStartFragment.newInstance();
        }
        attachFragment(newFragment, SOStartFragment.TAG);
    }

    private void setupContactView(){
        clearBackStack();
        getSupportActionBar().setTitle(SOHelper.actionBarText(this, getString(R.string.c_contact)));
        getSupportActionBar().setSubtitle(null);
        setupStatusBarColor(false);
        Fragment newFragment = getFragmentIfExist(SOContactFragment.TAG);
        if (newFragment == null){
            newFragment = SOContactFragment.newInstance();
        }
        attachFragment(newFragment, SOContactFragment.TAG);
    }

    /**
     * Unlike the restaurant overload, this always creates a fresh promotions list with no
     * restaurant, under the subtitle for all promotions.
     */
    private void setupPromotionView(){
        clearBackStack();
        getSupportActionBar().setTitle(SOHelper.actionBarText(this, getString(R.string.p_promotions)));
        getSupportActionBar().setSubtitle(SOHelper.actionBarText(this, getString(R.string.p_all_promotions)));

        setupStatusBarColor(false);
        attachFragment(SOPromotionsFragment.newInstnce(), SOPromotionsFragment.TAG);
    }

    /**
     * With addToBackStack the promotions list is added on top of the current screen and Back
     * returns to it. Without it, the back stack is cleared first.
     */
    public void setupPromotionView(Restaurant restaurant, boolean addToBackStack){
        if (!addToBackStack){
            clearBackStack();
        }
        getSupportActionBar().setTitle(getString(R.string.p_promotions));
        // restaurant must not be null here; its name and ID are read without a check.
        getSupportActionBar().setSubtitle(restaurant.getName());
        setupStatusBarColor(false);
        Fragment newFragment = getFragmentIfExist(SOPromotionsFragment.TAG);
        // A list already on screen, or one for another restaurant, is not reused.
        if (newFragment == null || newFragment.isAdded()
                || newFragment.getArguments().getLong(SOPromotionsFragment.RESTAURANT) != restaurant.getID()){
            // Example: a detached list cached for restaurant 3 while restaurant 5 is requested
            // fails the ID check, so a new instance for 5 is built.
            newFragment = SOPromotionsFragment.newInstnce(restaurant.getID());
        }
        attachFragment(newFragment, SOPromotionsFragment.TAG, addToBackStack);
    }

    /**
     * The back stack is cleared even when addToBackStack is true, so the map then becomes the only
     * back-stack entry.
     */
    public void setupRestaurantsMapView(Restaurant restaurant, boolean addToBackStack){
        clearBackStack();
        // With no restaurant, the map fragment is built without a restaurant ID.
        Fragment fragment = restaurant != null ? SORestaurantsMapFragment.newInstance(restaurant.getID()) : SORestaurantsMapFragment.newInstance();
        attachFragment(fragment, "SORestaurantsFragment", addToBackStack);
        getSupportActionBar().setTitle(R.string.t_restaurants);
        getSupportActionBar().setSubtitle(null);
        setupStatusBarColor(false);
    }

    private void setupNewsView(){
        // Leaves the app for an external viewer. The fragments and back stack are untouched.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleCompanyPage"));
        startActivity(browserIntent);
    }

    private void setupNotificationView(){
        clearBackStack();
        getSupportActionBar().setTitle(SOHelper.actionBarText(this, getString(R.string.n_title)));
        getSupportActionBar().setSubtitle(null);
        setupStatusBarColor(false);
        Fragment newFragment = getFragmentIfExist(SONotificationFragment.TAG);
        if (newFragment == null){
            newFragment = SONotificationFragment.newInstance();
        }
        attachFragment(newFragment, SONotificationFragment.TAG);
    }

    public void setupStatusBarColor(boolean isTransparent){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The AND mask keeps the colour's RGB and cuts its alpha byte. An opaque 0xFFRRGGBB
            // becomes 0x33RRGGBB, which is about 20 percent opacity.
            window.setStatusBarColor(isTransparent ? Color.TRANSPARENT : getResources().getColor(R.color.darkred) & 0x33FFFFFF);
        }
        // The toolbar colour is set on every API level, unlike the status bar.
        toolbar.setBackgroundColor(isTransparent ? Color.TRANSPARENT : getResources().getColor(R.color.red));
    }

    public void setupMenuView(Restaurant restaurant, boolean addToBackStack){
        if (!addToBackStack){
            clearBackStack();
        }
        getSupportActionBar().setTitle(SOHelper.actionBarText(this, getString(R.string.m_title)));
        getSupportActionBar().setSubtitle(null);
        setupStatusBarColor(false);
        // -1L stands in for no restaurant, because the menu fragment takes a primitive long ID.
        attachFragment(SOMenuFragment.newInstance(restaurant == null ? -1L : restaurant.getID()), SOMenuFragment.TAG, addToBackStack);
    }

    private void setupPromotionDetailsView(Promotion promotion){
        // Details always stack on top with a back-stack entry, so the arrow is shown and the
        // status bar style is left as it is.
        DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
        getSupportActionBar().setTitle(SOHelper.actionBarText(this, promotion.getName()));
        getSupportActionBar().setSubtitle(null);
        attachFragment(SOPromotionDetailsFragment.newInstance(promotion.getID()), SOPromotionDetailsFragment.TAG, true);
    }

    /**
     * add keeps the previous fragment alive under the new one, and popping that back-stack entry
     * removes the new one again. replace removes whatever the container holds and records nothing
     * to pop.
     */
    private void attachFragment(Fragment fragment, String tag, boolean addToBackStack){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(null);
            ft.add(R.id.content, fragment, tag);
        }
        else{
            ft.replace(R.id.content, fragment, tag);
        }
        // commit is asynchronous; the change is applied later on the main thread.
        ft.commit();
    }

    private void attachFragment(Fragment fragment, String tag){
        attachFragment(fragment, tag, false);
    }

    /**
     * Returns null when the manager holds no fragment with this tag.
     */
    private Fragment getFragmentIfExist(String tag){
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Releases the alert manager along with the activity, which owned the synchronize alert.
        SOAlerManager.get().destroy();
    }

    @Override
    public boolean onItemClick(AdapterView<?> adapterView, View view, int i, long l, IDrawerItem iDrawerItem) {
        // SODrawerIdentifiers map to drawer rows. Any other identifier only resets the toolbar to
        // the burger.
        switch (iDrawerItem.getIdentifier()){
            case SODrawerIdentifiers.ITEM_START:
                setupStartView();
                break;

            case SODrawerIdentifiers.ITEM_MENU:
                FavouriteRestaurant favouriteRestaurant = FavouriteRestaurant.getFavourite();
                // The menu opens without a restaurant when there is no favourite.
                setupMenuView(favouriteRestaurant != null ? favouriteRestaurant.getFavouriteRestaurant() : null, false);
                break;

            case SODrawerIdentifiers.ITEM_PROMOTIONS:
                setupPromotionView();
                break;

            case SODrawerIdentifiers.ITEM_MAP:
                setupRestaurantsMapView(null, false);
                break;

            case SODrawerIdentifiers.ITEM_NEWS:
                setupNewsView();
                break;

            case SODrawerIdentifiers.ITEM_NOTIFICATION:
                setupNotificationView();
                break;

            case SODrawerIdentifiers.ITEM_CONTACT:
                setupContactView();
                break;
        }
        DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.BURGER);
        // Returning false reports the click as not consumed, so the drawer handles it as usual,
        // such as closing.
        return false;
    }

    @Override
    public void onPromotionSelected(Promotion promotion) {
        setupPromotionDetailsView(promotion);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the drawer; the rest runs only when close() returns false.
        if (!DrawerManager.getInstance().close()){
            int backstack_count = SOHelper.getBackStackCount(this);
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> allFragments = fm.getFragments();
            // getFragments can return null when no fragment was ever added, so an empty list
            // stands in.
            if (allFragments == null){
                allFragments = new ArrayList<>();
            }
            boolean returnValue = false;
            for (Fragment f : allFragments){
                if (f instanceof SOBaseFragment){
                    SOBaseFragment soBaseFragment = (SOBaseFragment)f;
                    // Every SOBaseFragment is asked; the press stays consumed once one of them
                    // consumes it.
                    returnValue = soBaseFragment.onBackPressed() || returnValue;
                }
            }

            if (!returnValue) {
                if (backstack_count != 0) {
                    int backstackPosition = 0;
                    for (Fragment f : allFragments){
                        if (f instanceof SOBaseFragment){
                            SOBaseFragment soBaseFragment = (SOBaseFragment)f;
                            // backstackPosition counts every fragment except the map pager, map
                            // and restaurant-details types. Only the fragment at position
                            // backstack_count - 1 gets true. Example: with 2 entries and counted
                            // fragments A, B, C at positions 0, 1, 2, only B gets true, B being
                            // the one shown again after the pop.
                            soBaseFragment.onBackStageChanged(backstackPosition == backstack_count - 1);
                        }
                        if ( !(f instanceof SOMapPagerFragment) && !(f instanceof SOMapFragment) && !(f instanceof SORestaurantsDetailsFragment)){
                            backstackPosition += 1;
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                    // With one entry left before the pop, the stack is empty afterwards, so the
                    // burger returns.
                    if (backstack_count <= 1){
                        DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.BURGER);
                    }
                } else {
                    Fragment lastFragment = getSupportFragmentManager().findFragmentById(R.id.content);
                    // With an empty back stack, Back from any other root screen goes to the start
                    // screen, and only the start screen exits.
                    if (lastFragment != null && !(lastFragment instanceof SOStartFragment)) {
                        setupStartView();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks delivered through setAdditionalClickListener are treated exactly like a Back
        // press.
        onBackPressed();
    }

    private void clearBackStack(){
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and doing it at once lets
        // the following replace act on the bare root.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
