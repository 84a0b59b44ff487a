/*
 * Stand-in for Google Maps' MapsInitializer, because the real map renders only through Google
 * Play services on a device. The stand-in map needs no setup, so initialize does nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
