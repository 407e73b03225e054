/*
 * Passes each request down the OkHttp chain unchanged and returns the response as received, so
 * adding it to a client leaves traffic as it is.
 */
package com.leo.garbage.sorting.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class VerifyTokenInterceptor implements Interceptor {

  //=================================================================
  //                       member functions
  //=================================================================

  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

}
