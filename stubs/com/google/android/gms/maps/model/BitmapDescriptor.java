// Stand-in for Google Maps' BitmapDescriptor (play-services-maps, map model): keeps the drawable
// resource id of the icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only: the drawable resource of the icon. */
    public int getResourceId() {
        return resourceId;
    }
}
