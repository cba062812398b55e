// Stand-in for Google Play services' GoogleMap: the real renderer is on Play services and the
// served versions are AndroidX-only. This one draws no tiles; it shows each marker as a small view
// placed by a Web Mercator projection around the camera target, and reports taps on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    /** Called when a marker is tapped; returning false lets the map show its info window and centre it. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final FrameLayout view;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        view = new Surface(context);
        view.setBackgroundColor(Color.rgb(229, 227, 223));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < view.getChildCount(); i++) {
                    ((Marker) view.getChildAt(i).getTag()).hideInfoWindow();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        TextView markerView = new TextView(view.getContext());
        final Marker marker = new Marker(markerView, options);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
                }
            }
        });
        view.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** Moves the camera at once (no animation is drawn). */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.requestLayout();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Pixel x and y of a position in a world 256dp * 2^zoom wide. */
    private double[] project(LatLng p) {
        double size = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /** Lays each marker out with the bottom centre of its view on its position. */
    private class Surface extends FrameLayout {
        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            double[] centre = project(target);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                double[] p = project(((Marker) child.getTag()).getPosition());
                int x = (int) Math.round((right - left) / 2.0 + p[0] - centre[0]) - child.getMeasuredWidth() / 2;
                int y = (int) Math.round((bottom - top) / 2.0 + p[1] - centre[1]) - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }
}
