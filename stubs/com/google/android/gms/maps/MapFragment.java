/*
 * Stand-in for Google Maps' MapFragment (the maps service is not to be had here): a plain view
 * that writes out the camera position and the markers that the app puts on its GoogleMap.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setBackgroundColor(0xFFE8F5E9);
        view.setTextColor(0xFF1B5E20);
        map = new GoogleMap(view);
        return view;
    }

    public GoogleMap getMap() {
        return map;
    }
}
