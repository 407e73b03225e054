/*
 * An OkHttp interceptor that lets the request proceed and then swaps the response body for a
 * ProgressResponseBody, which reports bytes to the listener as they are read.
 */
package com.leo.sys.net.loadInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so that reading it reports progress.
 */
public class DownloadInterceptor implements Interceptor {

    private final ProgressListener listener;

    public DownloadInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // newBuilder keeps the status and headers and replaces only the body; nothing is reported
        // until the body is read.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
