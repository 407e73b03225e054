/*
 * Sorts a request failure into one of five int codes, by the type of the exception thrown from the
 * network or parsing layer.
 */
package com.leo.sys.utils;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Maps a request failure to an error code.
 */
public class ExceptionUtil {

    /** 未知错误 */
    public static final int UNKNOWN = 10000;
    /** 网络连接错误 */
    public static final int CONNECT_ERROR = 10001;
    /** 服务器错误 */
    public static final int SERVER_ERROR = 10002;
    /** 网络连接超时 */
    public static final int TIMEOUT_ERROR = 10003;
    /** 解析错误 */
    public static final int PARSE_ERROR = 10004;

    private ExceptionUtil() {
    }

    public static int getExceptionCode(Throwable e) {
        // The checks go by exception type only; any other type, and null, fall through to UNKNOWN.
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT_ERROR;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return CONNECT_ERROR;
        } else if (e instanceof HttpException
                || e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            return SERVER_ERROR;
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException
                || e instanceof java.text.ParseException) {
            return PARSE_ERROR;
        }
        return UNKNOWN;
    }
}
