// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): a point of interest on the map
// (only named as a callback parameter by the app).
package com.baidu.mapapi.map;

public final class MapPoi {
}
