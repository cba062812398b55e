// Stand-in for Google Play services' map API (BitmapDescriptor): the real renderer is on Play
// services and the served versions are AndroidX-only. Holds the drawable resource of a marker icon.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    Drawable toDrawable(Context context) {
        return context.getResources().getDrawable(resourceId, context.getTheme());
    }
}
