/*
 * Starts route guidance in an installed third-party map app. Each method checks that the app's
 * package is installed, builds that app's URI scheme from LatLng coordinates and launches it;
 * otherwise it shows a toast asking the user to install the app.
 */
package com.leo.garbage.sorting.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.leo.sys.utils.AppUtils;
import com.leo.sys.utils.ToastUtil;

import java.net.URISyntaxException;

/**
 * 跳转导航的方法 暂时只有高德地图和百度地图
 */
public class NavigationUtil {
    public static final String GD_PACKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    public static void goGd(Context context, LatLng latLng) {
        if (AppUtils.isInstallApp(GD_PACKAGE_NAME)) {
            // Only destination coordinates go into this URI. Unlike goBaidu, no origin is passed
            // here.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + AppUtils.getAppName() + "&poiname=&dlat=" + latLng.latitude + "&dlon=" + latLng.longitude + "&dev=0&t=0&style=2"));
            context.startActivity(intent);
        } else {
            ToastUtil.show("请先安装高德地图");
        }
    }

    public static void goBaidu(Context context, LatLng current_latLng, LatLng latLng) {
        if (AppUtils.isInstallApp(BAIDU_PACKAGE_NAME)) {
            try {
                // Intent.getIntent parses the URI and can throw URISyntaxException. That exception
                // is caught and only printed, so nothing is launched. The route is requested in
                // walking mode from current_latLng.
                Intent intent = Intent.getIntent("baidumap://map/direction?region=&origin=" + current_latLng.latitude + "," + current_latLng.longitude + "&destination=" +
                        latLng.latitude + "," + latLng.longitude + "&mode=walking");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("请先安装百度地图");
        }

    }
}
