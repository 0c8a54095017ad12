package pl.wm.sodexo.controller.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SOHelper;

/**
 * Base of the map fragments: asks the map view of the layout (id map) for its map and keeps it in
 * map once ready; builds and applies camera updates.
 */
public abstract class FragmentBaseMap extends Fragment implements OnMapReadyCallback {

    private static final float ZOOM = 15f;
    private static final int BOUNDS_PADDING_DP = 48;

    /**
     * Null until onMapReady.
     */
    protected GoogleMap map;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MapView) view.findViewById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    /**
     * Camera on one point, at street zoom.
     */
    protected CameraUpdate buildBounds(LatLng position) {
        return CameraUpdateFactory.newLatLngZoom(position, ZOOM);
    }

    /**
     * Camera showing every marker; the markers list must not be empty.
     */
    protected CameraUpdate buildBounds(List<Marker> markers, boolean withPadding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        int padding = withPadding ? (int) SOHelper.dip2px(getActivity(), BOUNDS_PADDING_DP) : 0;
        return CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
    }

    protected void center(CameraUpdate cameraUpdate, boolean animate) {
        if (animate) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }
}
