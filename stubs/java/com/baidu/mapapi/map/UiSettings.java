// Stand-in for the Baidu map SDK's UiSettings: the placeholder map takes no gestures, so the
// switches have nothing to switch.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
