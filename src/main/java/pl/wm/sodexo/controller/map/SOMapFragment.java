/*
 * Shows the source's restaurants as markers on a Google map and highlights one of them with a
 * selected icon. onCreate takes the target fragment as both the interaction and the source
 * interface. onMapReady registers marker clicks and calls loadMapPoints, which rebuilds every
 * marker in list order, centres the camera and highlights the selected restaurant. Marker clicks
 * report the marker's index to the interaction interface, and select(index) moves the highlight
 * from outside. Indices in markers and in restaurants() refer to the same restaurant, so the
 * source list must not change between a load and later clicks or selections.
 */
package pl.wm.sodexo.controller.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Restaurant;

public class SOMapFragment extends FragmentBaseMap implements GoogleMap.OnMarkerClickListener {
    public static final String TAG = "SOMapFragment";

    public static SOMapFragment newInstance() {
        return new SOMapFragment();
    }

    /**
     * Receives marker click indices; it is set only by onAttachFragment.
     */
    private ISOMapInterface.IInteractionInterfaceMP interactionInterfaceMP;

    /**
     * Supplies the restaurant list and the selected id; setDelegate can replace it without
     * touching the interaction interface.
     */
    private ISOMapInterface.ISourceInterfaceMP sourceInterfaceMP;

    /**
     * Kept parallel to restaurants(): entry i is the marker added for restaurant i, which is how
     * clicks and icon swaps map back to restaurants.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Null after each reload until markMarkerAsSelected highlights a marker.
     */
    private Marker selectedMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_somap, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null target casts without error and leaves both interfaces null. A target that lacks
        // either interface throws ClassCastException.
        onAttachFragment(getTargetFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing the target before saving means a restored instance comes back with both
        // interfaces null.
        setTargetFragment(null, -1);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lista elementów do wyświetlenia na mapie <br>
     * @param delegate
     */
    public void setDelegate(ISOMapInterface.ISourceInterfaceMP delegate){

        sourceInterfaceMP = delegate;
    }

    /**
     * przypięcie interfejsu
     * @param fragment
     */
    public void onAttachFragment(Fragment fragment) {
        try {
            interactionInterfaceMP = (ISOMapInterface.IInteractionInterfaceMP) fragment;
            sourceInterfaceMP = (ISOMapInterface.ISourceInterfaceMP) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement ISOMapInterface");
        }
    }

    /**
     * mapa gotowa<br>
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);

        map.setOnMarkerClickListener(this);

        loadMapPoints();
    }

    /**
     * kliknieto na marker na mapie
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers were added in list order, so this index is also the restaurant's position in
        // restaurants().
        int point = markers.indexOf(marker);
        interactionInterfaceMP.onMarkerPointClicked(point);

        // Returning true consumes the click, so the map skips its default behaviour of moving the
        // camera and showing the info window.
        return true;
    }

    /**
     * wczytywanie listy elementow do wyswietlenia na mapie<br>
     * zaznacznie wybranego elementu maerkerem<br>
     * dopasowanie centyrowania mapy po wczytanych punktach<br>
     */
    private void loadMapPoints(){
        // No source after a restore: onSaveInstanceState cleared the target, and the host adds a
        // new map fragment.
        if ( map != null && sourceInterfaceMP != null ) {
            // Clearing the map, the marker list and the selection together keeps a reload from
            // duplicating markers or leaving selectedMarker pointing at a removed marker.
            map.clear();
            markers.clear();
            selectedMarker = null;

            List<Restaurant> restaurants = sourceInterfaceMP.restaurants();

            int i, l = restaurants.size();
            // Stays 0 when the selected id matches no listed restaurant, so the first marker is
            // highlighted.
            int selectedIndex = 0;
            Restaurant restaurantSelected = Restaurant.getRestaurant(sourceInterfaceMP.idRestaurant());

            for (i = 0; i < l; i++) {
                Restaurant restaurant = restaurants.get(i);
                markers.add(map.addMarker(restaurant.getMarkerOptions()));
            }

            // With no restaurants there is nothing to centre on or select.
            if ( markers.isEmpty() ) {
                return;
            }

            CameraUpdate cameraUpdate;

            // A selected restaurant in the list centers the camera on its position. Otherwise the
            // bounds cover every marker.
            int listIndex = restaurants.indexOf(restaurantSelected);
            if ( listIndex != -1 ) {
                cameraUpdate = super.buildBounds(restaurantSelected.getPosition());
                selectedIndex = listIndex;
            } else {
                cameraUpdate = super.buildBounds(markers, true);
            }

            center(cameraUpdate, false);

            // selectedMarker is null after the clear, so only the new marker's icon changes. False
            // skips a second camera move, because the camera was just positioned. Example: with
            // restaurants [A, B, C] and B's id selected, listIndex is 1, the camera goes to B, and
            // marker 1 gets the selected icon. With an unknown id, the bounds cover all three
            // markers and marker 0 is highlighted.
            markMarkerAsSelected(selectedMarker, markers.get(selectedIndex), false);
        }
    }

    /**
     * Ignored until the map exists. Once it does, index must lie within markers or get throws.
     */
    public void select(int index){
        if ( map != null ) {
            markMarkerAsSelected(selectedMarker, markers.get(index), true);
        }
    }

    /**
     * Icons come from the restaurant at each marker's index: getIcon(false) for the old marker and
     * getIcon(true) for the new one. Choosing the marker that is already selected returns at once,
     * so nothing changes and the camera does not move.
     */
    private void markMarkerAsSelected(Marker oldMarker, Marker newMarker, boolean witMoveInto){
        // Fetched again on each call, so it must still be in the same order as markers.
        final List<Restaurant> restaurants = sourceInterfaceMP.restaurants();

        if ( oldMarker != null ) {
            if ( oldMarker.equals(newMarker) ) {
                return;
            }

            oldMarker.setIcon(restaurants.get(markers.indexOf(oldMarker)).getIcon(false));
        }

        newMarker.setIcon(restaurants.get(markers.indexOf(newMarker)).getIcon(true));
        selectedMarker = newMarker;

        if ( witMoveInto ) {
            // newLatLng moves only the centre and keeps the current zoom.
            CameraUpdate cu = CameraUpdateFactory.newLatLng(selectedMarker.getPosition());
            map.animateCamera(cu);
        }
    }
}
