// Stand-in for the Baidu map SDK's BaiduMapOptions (com.baidu.mapapi.map): map view options (the
// app only declares a field of this type).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
