/*
 * Stand-in for Google Maps' OnMapReadyCallback, because the real map renders only through Google
 * Play services on a device (see MapFragment).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
