package pl.wm.sodexo.model.proximity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import ch.hsr.geohash.GeoHash;

/**
 * Follows the phone's location while started and keeps the latest fix for the whole app.
 */
public class ProximityManager implements LocationListener {

    private static ProximityManager instance;
    private static LatLng bestLocation;

    private final LocationManager locationManager;

    private ProximityManager(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized ProximityManager getInstance(Context context) {
        if (instance == null)
            instance = new ProximityManager(context);
        return instance;
    }

    /** The latest known location, or null before any fix. */
    public static LatLng getCurentBestLocation() {
        return bestLocation;
    }

    /** Geohash (7 characters) of the latest location, or null. */
    public static String getGeoHash() {
        LatLng location = bestLocation;
        return location == null ? null : GeoHash.geoHashStringWithCharacterPrecision(location.latitude, location.longitude, 7);
    }

    /** Starts updates from every provider; a last known location counts as the first fix. */
    public void start() {
        for (String provider : locationManager.getAllProviders()) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && bestLocation == null)
                onLocationChanged(last);
            locationManager.requestLocationUpdates(provider, 60 * 1000, 50, this);
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        bestLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
