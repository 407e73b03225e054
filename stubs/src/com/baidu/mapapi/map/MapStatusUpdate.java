// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change to apply to
// the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    /** The new status; parts the update leaves unset keep their current value. */
    MapStatus apply(MapStatus current) {
        return new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom);
    }
}
