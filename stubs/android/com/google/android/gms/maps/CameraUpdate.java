/*
 * Stand-in for Google Maps' CameraUpdate, because the real map renders only through Google Play
 * services on a device. One camera change: a new target and/or zoom, or a zoom step.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** Null keeps the current target. */
    final LatLng target;
    /** Null keeps the current zoom. */
    final Float zoom;
    final float zoomStep;

    CameraUpdate(LatLng target, Float zoom, float zoomStep) {
        this.target = target;
        this.zoom = zoom;
        this.zoomStep = zoomStep;
    }
}
