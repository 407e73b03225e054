/*
 * Builds and caches the Retrofit services and the request bodies they take. getApi and getApiWx
 * each create their service once under the NetUtils class lock and return the cached instance on
 * later calls. getRequestBody stamps each JSON body with a timestamp and, when UserManager reports
 * a logged-in user, with that user's token and uid. downloadAPK builds a fresh Retrofit for each
 * call so that a progress listener can be attached, then streams the response into a file away
 * from the main thread.
 */
package com.leo.garbage.sorting.net;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.sys.net.RetroFitUtil;
import com.leo.sys.net.loadInterceptor.ProgressListener;
import com.leo.sys.utils.FileUtils;
import com.leo.sys.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetUtils {

    /**
     * Cached after the first getApi call and shared by all callers.
     */
    static ApiService apiService;

    private static ApiServiceWx apiServiceWx;

    public static ApiService getApi() {
        // The lock covers both the check and the creation, so two threads making the first call
        // cannot build two services; every call takes the lock.
        synchronized (NetUtils.class) {
            if (apiService == null) {
                // The api.base.url system property can override the base URL, but it is read only
                // when the service is first built, so setting it afterwards does not change the
                // cached service.
                Retrofit retrofit = RetroFitUtil.createService(System.getProperty("api.base.url", "http://www.garbage-sort.example/trash-api/api/web/"), RetroFitUtil.initOkHttp());
                apiService = retrofit.create(ApiService.class);
            }
        }
        return apiService;
    }

    /**
     * Delegates to RetroFitUtil.subScribe; the parameters are raw types, so nothing checks that
     * the observer's element type matches the observable's.
     */
    public static void subScribe(Observable observable, Observer observer) {
        RetroFitUtil.subScribe(observable, observer);
    }

    /**
     * Thread path: the request runs and is disposed on io, the body is turned into its stream, the
     * file is written on a computation thread, and the observer's onNext arrives on the main
     * thread only after doOnNext has written the file.
     */
    public static void downloadAPK(@NonNull String url, File file, ProgressListener listener, Observer observer) {
        // A new Retrofit is built for each download instead of reusing getApi's service, because
        // the progress listener is passed to RetroFitUtil.getDownLoad on each call.
        Retrofit retrofit = RetroFitUtil.getDownLoad(System.getProperty("api.base.url", "http://www.garbage-sort.example/trash-api/api/web/"), listener);
        ApiService api = retrofit.create(ApiService.class);
        // An absolute url replaces the base URL given above; a relative one is resolved against
        // it.
        api.downLoad(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(@NonNull ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(@NonNull InputStream inputStream) throws Exception {
                        // If writing throws, doOnNext turns the exception into onError, so the
                        // observer gets an error instead of onNext.
                        FileUtils.writeFileFromIS(file, inputStream, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Form for calls with no parameters: a logged-in user gets a body with ts, token and uid, and
     * anyone else gets a body with only ts.
     */
    public static RequestBody getRequestBody() {
        return getRequestBody(new HashMap<String, Object>());
    }

    /**
     * Adds entries to the caller's own map, so a map reused across calls keeps these keys,
     * overwritten with fresh values; ts is milliseconds since the epoch, and the three keys
     * replace any keys of the same name that the caller set.
     */
    public static RequestBody getRequestBody(@NonNull Map<String, Object> map) {
        map.put("ts", System.currentTimeMillis());
        if (UserManager.getInstance().isUserLogin()) {
            map.put("token", UserManager.getInstance().getUser().getData().getToken());
            map.put("uid", UserManager.getInstance().getUser().getData().getId());
        }

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.mapToJson(map));
    }

    /**
     * Same as getRequestBody but without ts; when no user is logged in, the body is just the
     * caller's map.
     */
    public static RequestBody getRequestBodyWithoutTimestamp(@NonNull Map<String, Object> map) {
        if (UserManager.getInstance().isUserLogin()) {
            map.put("token", UserManager.getInstance().getUser().getData().getToken());
            map.put("uid", UserManager.getInstance().getUser().getData().getId());
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.mapToJson(map));
    }

    public static ApiServiceWx getApiWx() {
        synchronized (NetUtils.class) {
            if (apiServiceWx == null) {
                // Separate client with 15-second read and connect timeouts, because the Wx host is
                // not the app server and this service does not use RetroFitUtil.initOkHttp's
                // client.
                OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(15000, TimeUnit.MILLISECONDS)
                        .connectTimeout(15000, TimeUnit.MILLISECONDS);

                // Converter order matters: Retrofit tries the scalars converter first, which
                // handles String and primitive types, and Gson decodes every other type such as
                // WxAccessToken. The base URL comes from the wx.api.base.url property and is read
                // only on this first build.
                Retrofit retrofit = new Retrofit.Builder()
                        .client(okHttpClient.build())
                        .baseUrl(System.getProperty("wx.api.base.url", "https://api.weixin.qq.com/"))
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                apiServiceWx = retrofit.create(ApiServiceWx.class);
            }
        }
        return apiServiceWx;
    }


}
