// Stand-in for Google Play services' map API (com.google.android.gms.maps): its renderer lives in
// Play services and the served versions are AndroidX-only, so the app gets this plain version.
package com.google.android.gms.maps;

/** Receives the map once the map fragment's view exists. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
