// Stand-in for Google Play services' map API (Marker): the real renderer is on Play services and
// the served versions are AndroidX-only. A marker is a TextView on the map's view: its icon is the
// bottom drawable, its title the content description, and its info window is the title and
// snippet shown as the view's text.
package com.google.android.gms.maps.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Marker {
    private final TextView view;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which lays the view out and handles its taps. */
    public Marker(TextView view, MarkerOptions options) {
        this.view = view;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        Drawable icon;
        if (options.icon != null) {
            icon = options.icon.toDrawable(view.getContext());
        } else {
            int size = Math.round(16 * view.getResources().getDisplayMetrics().density);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.RED);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            icon = dot;
        }
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(Color.BLACK);
        view.setContentDescription(title);
        view.setAlpha(options.alpha);
        view.setZ(options.zIndex);
        view.setTag(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    /** Shows title and snippet above the icon; any other marker's info window closes. */
    public void showInfoWindow() {
        ViewGroup map = (ViewGroup) view.getParent();
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            ((Marker) map.getChildAt(i).getTag()).hideInfoWindow();
        }
        view.setText(title == null ? snippet : snippet == null ? title : title + "\n" + snippet);
        view.setBackgroundColor(Color.WHITE);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        view.setText(null);
        view.setBackground(null);
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
