// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to apply to a map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
