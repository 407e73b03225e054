/*
 * Application startup: creates the app cache and context, starts the Baidu map SDK with BD09LL
 * coordinates, and registers the app with WeChat.
 */
package com.leo.garbage.sorting.base;

import android.app.Application;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.leo.sys.base.AppContext;
import com.leo.sys.cache.AppCache;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PropertyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCache.instanceCache();
        AppContext.instance(this);
        // The map SDK is initialized before its coordinate type is set.
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        regToWx();
    }

    /**
     * Creates an IWXAPI for the app id and registers that id; the instance isn't kept.
     */
    public void regToWx(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this,
                "WX_APP_ID_PLACEHOLDER", true);
        //将应用的appId注册到微信
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
