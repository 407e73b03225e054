package com.leo.sys.net.loadInterceptor;

/**
 * Download progress; called on the thread that reads the response body.
 */
public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
