// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status and the overlays added to it
// and tells its placeholder view when they change. Nothing is rendered or located.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    /** Run after each change; set by the fragment showing this map. */
    Runnable onChange;

    BaiduMap(MapStatus status) {
        this.status = status != null ? status : new MapStatus.Builder().build();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No location source in the stand-in, so the my-location layer stays empty. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        // markers on the placeholder cannot be dragged, so the listener is never called
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        changed();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
