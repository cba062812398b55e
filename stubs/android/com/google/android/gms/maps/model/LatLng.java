// Stand-in for Google Play services' map API (LatLng): the real renderer is on Play services and
// the served versions are AndroidX-only.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
