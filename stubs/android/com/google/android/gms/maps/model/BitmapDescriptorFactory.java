// Stand-in for Google Play services' map API (BitmapDescriptorFactory): the real renderer is on
// Play services and the served versions are AndroidX-only. Only the factory the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
