/*
 * Shows restaurants in a RecyclerView, optionally preceded by a single button row at position 0.
 * The withHeader flag keeps position, view type and list index in step: getItemCount adds one
 * slot, getItemViewType maps position 0 to the button, and onBindViewHolder shifts the index back
 * by one. The delegate set through setRestaurantCallback is handed to each holder when it is
 * created. It must therefore be set before rows are first created, because later changes do not
 * reach existing holders.
 */
package pl.wm.sodexo.controller.restaurants;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.interfaces.ISORestaurants;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOImageConfiguration;

/**
 * Adapter for SORestaurantsFragment, presents list of restaurants.
 */
public class SORestaurantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_RESTAURANT = 1;
    private static final int VIEW_TYPE_BUTTON = 0;

    private List<Restaurant> restaurants;
    private ISORestaurants.ISORestaurantsListDelegate delegate;
    private DisplayImageOptions imageOptions;
    /**
     * When true, position 0 is the button row and restaurant i sits at position i + 1.
     */
    private boolean withHeader;

    public SORestaurantsAdapter(List<Restaurant> restaurantList, boolean withHeader) {
        restaurants = restaurantList;
        this.withHeader = withHeader;
        // Built once here and shared by every restaurant row bound by this adapter.
        imageOptions = SOImageConfiguration.displayImageOptions(R.drawable.icon, true);
    }

    public void setRestaurantCallback(ISORestaurants.ISORestaurantsListDelegate callback) {
        delegate = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // Any view type other than VIEW_TYPE_RESTAURANT is given the button layout.
        if (viewType == VIEW_TYPE_RESTAURANT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_restaurant, parent, false);
            holder = new ViewHolderRestaurant(view, delegate);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_button, parent, false);
            holder = new ViewHolderButton(view, delegate);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Button rows need no data, so only restaurant holders are bound.
        if (holder.getClass().equals(ViewHolderRestaurant.class)) {
            // Example: with a header, position 3 reads restaurants.get(2); without one, it reads
            // restaurants.get(3).
            Restaurant restaurant = restaurants.get(withHeader ? position - 1 : position);
            ViewHolderRestaurant vh = (ViewHolderRestaurant) holder;
            vh.setRestaurant(restaurant, imageOptions);
        }

    }

    @Override
    public int getItemCount() {
        int headerItem = withHeader ? 1 : 0;
        // A null list counts only the header slot, 1 with a header and 0 without, so the button
        // can still appear with no restaurants.
        return restaurants != null ? (restaurants.size() + headerItem) : headerItem;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, position 0 is a restaurant like every other position.
        return (position == 0 ? (withHeader ? VIEW_TYPE_BUTTON : VIEW_TYPE_RESTAURANT) : VIEW_TYPE_RESTAURANT);
    }

    public static class ViewHolderRestaurant extends RecyclerView.ViewHolder {

        @Bind(R.id.restaurantCity)
        TextView restaurantCity;
        @Bind(R.id.restaurantDistance)
        TextView restaurantDistance;
        @Bind(R.id.restaurantName)
        TextView restaurantName;
        @Bind(R.id.restaurantImage)
        ImageView restaurantImage;

        private Restaurant restaurant;
        private ISORestaurants.ISORestaurantsListDelegate delegate;

        public ViewHolderRestaurant(View v, ISORestaurants.ISORestaurantsListDelegate delegate) {
            super(v);
            ButterKnife.bind(this, v);
            this.delegate = delegate;
        }

        /**
         * Stores the restaurant so a later click reports the item currently shown, because
         * recycled holders are rebound with new data.
         */
        public void setRestaurant(Restaurant restaurant, DisplayImageOptions imageOptions) {
            this.restaurant = restaurant;

            restaurantCity.setText(restaurant.getCity());
            restaurantName.setText(restaurant.getName());
            restaurantDistance.setText(SOHelper.distanceReadable(restaurant.getDistance()));

            // The logo is loaded through the shared ImageLoader instance into the image view,
            // using the adapter's display options.
            ImageLoader.getInstance().displayImage(restaurant.getLogo(), restaurantImage, imageOptions);
        }

        @OnClick(R.id.relativeRestaurant)
        public void restaurantClick() {
            // With no delegate the click does nothing.
            if (delegate != null) {
                delegate.onRestaurantClicked(restaurant);
            }
        }
    }

    public static class ViewHolderButton extends RecyclerView.ViewHolder {

        private ISORestaurants.ISORestaurantsListDelegate delegate;

        public ViewHolderButton(View v, ISORestaurants.ISORestaurantsListDelegate delegate) {
            super(v);
            ButterKnife.bind(this, v);
            this.delegate = delegate;
        }

        @OnClick(R.id.button_all_promotions)
        public void buttonClicked() {
            // With no delegate the click does nothing.
            if (delegate != null) {
                delegate.onAllRestaurantsClicked();
            }
        }
    }
}
