// Stand-in for the Baidu map SDK's MarkerOptions: position and icon(s) of a marker. zIndex,
// draggable and period (the frame time of an animated marker) have no effect on the placeholder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private List<BitmapDescriptor> icons = Collections.emptyList();

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = Collections.singletonList(icon);
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position, icons);
    }
}
