/* Stand-in for Google Maps' Marker: a marker put on the stand-in GoogleMap. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final MarkerOptions options;
    private final GoogleMap map;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        // Never cleared here; Google Maps shows only one info window at a time.
        infoWindowShown = true;
        map.render();
    }
}
