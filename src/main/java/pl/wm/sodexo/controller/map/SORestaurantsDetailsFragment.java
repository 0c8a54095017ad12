/*
 * Shows one restaurant's details in a fragment. newInstance packs the restaurant id and the
 * adapter position into arguments, onCreate reads them back, and onCreateView binds the views and
 * fills them from Restaurant.getRestaurant(id). Each click handler looks the restaurant up again
 * by that id and passes its data to MainActivity, SOHelper or the gallery screen. The map
 * interaction interface comes from setInterface: initViews hands whatever it holds at that moment
 * to the scroll view, and isScrollViewAttach and reippleClicked call it directly.
 */
package pl.wm.sodexo.controller.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import pl.wm.sodexo.MainActivity;
import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Image;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.gallery.SOGalleryActivity;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOImageConfiguration;
import pl.wm.sodexo.manager.DrawerManager;
import pl.wm.sodexo.view.dragtoplayout.AttachUtil;
import pl.wm.sodexo.view.dragtoplayout.DragScrollView;
import pl.wm.sodexo.view.dragtoplayout.DragTopLayout;

public class SORestaurantsDetailsFragment extends Fragment {

    public static final String TAG = SORestaurantsDetailsFragment.class.getSimpleName();

    /**
     * Argument keys carry the class name as a prefix so they stay distinct from other entries in a
     * shared Bundle.
     */
    public static final String RESTAURANT = "SORestaurantsDetailsFragment.RESTAURANT";
    public static final String POSITION = "SORestaurantsDetailsFragment.POSITION";

    /**
     * Both stay -1 when the fragment was created without arguments; a position of 0 marks the
     * first item in the list.
     */
    private long idRestaurant = -1L;
    private int positonInAdapter = -1;

    @Bind(R.id.scroll_view)
    DragScrollView dragScrollView;

    @Bind(R.id.restaurantHeader)
    TextView headerRestaurant;

    @Bind(R.id.restaurantImage)
    ImageView imageRestaurant;

    @Bind(R.id.restaurantDistance)
    TextView distanceRestaurant;

    @Bind(R.id.restaurantCity)
    TextView cityRestaurant;

    @Bind(R.id.restaurantName)
    TextView nameRestaurant;

    @Bind(R.id.linearAddress)
    View linearAddress;

    @Bind(R.id.restaurantAddress)
    TextView restaurantAddress;

    @Bind(R.id.linearEmail)
    View linearEmail;

    @Bind(R.id.restaurantEmail)
    TextView restaurantEmail;

    @Bind(R.id.linearPhone)
    View linearPhone;

    @Bind(R.id.restaurantPhone)
    TextView restaurantPhone;

    @Bind(R.id.linearHours)
    View linearHours;

    @Bind(R.id.restaurantHours)
    TextView restaurantHours;

    @Bind(R.id.linearDays)
    View linearDays;

    @Bind(R.id.restaurantDays)
    TextView restaurantDays;

    @Bind(R.id.restaurantImageGallery)
    ImageView galleryImageRestaurant;

    @Bind(R.id.restaurantDescription)
    TextView descriptionRestaurant;

    /**
     * Set through setInterface and cleared in onDestroy.
     */
    private ISOMapInterface.IInteractionInterfaceMP interactionInterfaceMP;


    public static SORestaurantsDetailsFragment newInstance(long restauranId, int postionInAdapter) {
        SORestaurantsDetailsFragment detailsFragment = new SORestaurantsDetailsFragment();
        // The capacity of 2 matches the two entries stored below.
        Bundle bundle = new Bundle(2);
        bundle.putLong(RESTAURANT, restauranId);
        bundle.putInt(POSITION, postionInAdapter);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and the
        // defaults above are then kept.
        if (getArguments() != null) {
            idRestaurant = getArguments().getLong(RESTAURANT, -1L);
            positonInAdapter = getArguments().getInt(POSITION, -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen name to analytics on every resume, not only on first display.
        SOAnalyticsHelper.sendScreenName(getActivity(), "Restauracja");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interactionInterfaceMP = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = inflater.inflate(R.layout.fragment_sorestaurant_details, container, false);
        // Must run before initViews and setupViews, which both read the bound fields.
        ButterKnife.bind(this, superView);
        initViews();
        setupViews(Restaurant.getRestaurant(idRestaurant));
        return superView;
    }

    public void setInterface(ISOMapInterface.IInteractionInterfaceMP interactionInterfaceMP) {
        this.interactionInterfaceMP = interactionInterfaceMP;
    }

    /**
     * Returns nothing and instead reports to the interface. If the panel is EXPANDED, the scroll
     * view is first reset to the top, and then AttachUtil's result is passed to onTouchModeChange.
     * Nothing happens while the fragment is not added.
     */
    public void isScrollViewAttach() {
        if (isAdded()) {
            if (interactionInterfaceMP.panelState() == DragTopLayout.PanelState.EXPANDED)
                dragScrollView.scrollTo(0, 0);
            interactionInterfaceMP.onTouchModeChange(AttachUtil.isScrollViewAttach(dragScrollView));
        }
    }

    private void initViews() {
        dragScrollView.setInterface(interactionInterfaceMP);
    }

    /**
     * A null restaurant leaves every view as the layout inflated it.
     */
    private void setupViews(Restaurant restaurant) {
        if (restaurant != null) {
            String distance = SOHelper.distanceReadable(restaurant.getDistance());
            nameRestaurant.setText(restaurant.getName());
            cityRestaurant.setText(restaurant.getCity());
            distanceRestaurant.setText(distance);
            descriptionRestaurant.setText(restaurant.getDescription());
            // Example: position 0 with a non-empty distance string shows r_near_restaurant;
            // position 3, or position 0 with an empty distance, shows the restaurant type instead.
            boolean isNearest = (!distance.isEmpty() && positonInAdapter == 0);
            headerRestaurant.setText(isNearest
                    ? getString(R.string.r_near_restaurant)
                    : restaurant.getRestaurantType(getActivity()));
            // Only the first image is loaded into the header gallery view; the gallery view is
            // made visible only when an image exists.
            if (restaurant.haveImage()) {
                galleryImageRestaurant.setVisibility(View.VISIBLE);
                final Image image = restaurant.getFirstImage();
                ImageLoader.getInstance().displayImage(image.getUrl(), galleryImageRestaurant);
            }
            // The display options show the app icon drawable in place of the logo.
            ImageLoader.getInstance().displayImage(restaurant.getLogo(), imageRestaurant, SOImageConfiguration.displayImageOptions(R.drawable.icon));

            String address = restaurant.getAddress();
            String email = restaurant.getMail();
            String phone = restaurant.getPhone();
            String openhours = restaurant.getOpenhours();
            String openDays = restaurant.getOpenDayInWord();

            // Each optional row is made visible only for a non-null value and is never hidden
            // again here, so its hidden state depends on the layout.
            if (address != null) {
                linearAddress.setVisibility(View.VISIBLE);
                restaurantAddress.setText(address);
            }
            if (email != null) {
                linearEmail.setVisibility(View.VISIBLE);
                restaurantEmail.setText(email);
            }
            if (phone != null) {
                linearPhone.setVisibility(View.VISIBLE);
                restaurantPhone.setText(phone);
            }
            if (openhours != null) {
                linearHours.setVisibility(View.VISIBLE);
                restaurantHours.setText(openhours);
            }
            if (openDays != null) {
                linearDays.setVisibility(View.VISIBLE);
                // The days text is the r_opendays string, a space, and the days returned by
                // getOpenDayInWord.
                restaurantDays.setText(getString(R.string.r_opendays) + " " + openDays);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is gone nulls the view fields, so later calls must not touch
        // them until onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.button_menu)
    public void menuClicked() {
        // Each handler fetches the restaurant again by id instead of keeping a reference; if the
        // lookup returns null the tap does nothing.
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            // The toolbar is switched to the arrow mode before MainActivity replaces the content
            // with the menu view.
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
            MainActivity.get(getActivity()).setupMenuView(restaurant, true);
        }
    }

    @OnClick(R.id.button_promotion)
    public void promotionClicked() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            DrawerManager.getInstance().displayToolbarMode(DrawerManager.ToolbarMode.ARROW);
            MainActivity.get(getActivity()).setupPromotionView(restaurant, true);
        }
    }

    /**
     * Shared by the phone button and the phone row; the dialled number comes from getTel.
     */
    @OnClick({R.id.button_phone, R.id.linearPhone})
    public void phoneClicked() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            SOHelper.openDial(getActivity(), restaurant.getTel());
        }
    }

    @OnClick(R.id.linearAddress)
    public void addressClicked() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            // Navigation is started from the restaurant's position rather than from the address
            // text shown in the row.
            SOHelper.openNavigation(getActivity(), restaurant.getPosition());
        }
    }

    @OnClick(R.id.linearEmail)
    public void emailClicked() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            SOHelper.openEmail(getActivity(), restaurant.getMail());
        }
    }

    @OnClick(R.id.linearGallery)
    public void galleryClicked() {
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        if (restaurant != null) {
            SOGalleryActivity.start(getActivity(), restaurant);
        }
    }

    @OnClick(R.id.ripple)
    public void reippleClicked() {
        // Forwards the ripple tap to the interaction interface without a null check, so it needs
        // setInterface to have been called and the fragment not yet destroyed.
        interactionInterfaceMP.onClickView();
    }
}
