/*
 * Stand-in for Google Maps' BitmapDescriptorFactory, because the real map renders only through
 * Google Play services on a device.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
