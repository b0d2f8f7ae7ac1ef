/*
 * Stand-in for Google Maps' GoogleMap: keeps the camera and the markers and writes them out on the
 * plain view of the stand-in MapFragment.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraUpdate camera;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(TextView view) {
        this.view = view;
        // A tap on the plain view stands for a tap on the newest marker.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null && !markers.isEmpty()) {
                    // The return value is ignored here; in Google Maps a false return lets the
                    // camera move to the marker and open its info window.
                    markerClickListener.onMarkerClick(markers.get(markers.size() - 1));
                }
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        render();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Redraws the plain view: the camera, then a line a marker, with its info window if shown. */
    public void render() {
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Centre ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        for (Marker marker : markers) {
            text.append("\nMarker ").append(marker.getTitle()).append(" at ").append(marker.getPosition());
            if (marker.isInfoWindowShown()) {
                text.append(" [shown]");
            }
        }
        view.setText(text);
    }
}
