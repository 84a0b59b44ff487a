/*
 * Stand-in for Google Maps' BitmapDescriptor, because the real map renders only through Google
 * Play services on a device. Names a marker's icon by its drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
