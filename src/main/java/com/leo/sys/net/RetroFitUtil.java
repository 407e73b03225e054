/*
 * Builds the OkHttp clients and Retrofit instances for the network layer and runs requests on
 * RxJava 2 schedulers. initOkHttp and createService give a JSON API whose calls return
 * Observables, and subScribe runs such an Observable on the io scheduler and delivers its results
 * on the Android main thread. getDownLoad builds a separate Retrofit whose client wraps every
 * response body so that reading the body reports progress to a ProgressListener.
 */
package com.leo.sys.net;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.leo.sys.net.loadInterceptor.DownloadInterceptor;
import com.leo.sys.net.loadInterceptor.ProgressListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit/OkHttp setup and the common subscription of requests.
 */
public class RetroFitUtil {

    private static final int TIMEOUT_SECONDS = 15;

    private RetroFitUtil() {
    }

    /**
     * Connect, read and write each time out after 15 seconds.
     */
    public static OkHttpClient initOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static Retrofit createService(String baseUrl, OkHttpClient client) {
        // Gson turns JSON bodies into the declared types, and RxJava2CallAdapterFactory lets
        // interface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    public static <T> void subScribe(Observable<T> observable, Observer<? super T> observer) {
        // The observer's callbacks run on the main thread, so they may touch views, but the
        // subscription is not tied to any screen's lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Retrofit whose client reports the download progress of response bodies to the listener.
     */
    public static Retrofit getDownLoad(String baseUrl, ProgressListener listener) {
        // Only the connect timeout is set here, so reads and writes keep OkHttp's default
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new DownloadInterceptor(listener))
                .build();
        // There is no converter, so the service methods must take and return raw OkHttp types such
        // as ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
