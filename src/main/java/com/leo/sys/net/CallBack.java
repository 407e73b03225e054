package com.leo.sys.net;

import io.reactivex.Observer;

/**
 * Request callback: an RxJava 2 Observer of the response.
 */
public interface CallBack<T> extends Observer<T> {
}
