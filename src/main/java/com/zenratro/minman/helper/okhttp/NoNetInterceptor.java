/*
 * Checks connectivity before each request and, when offline, marks the request so OkHttp answers
 * it from its cache alone.
 */
package com.zenratro.minman.helper.okhttp;

import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.NetworkConnectionUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, answers from the HTTP cache instead of going out.
 */
public class NoNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkConnectionUtils.isNetworkConnected(AppUtils.getContext())) {
            // FORCE_CACHE means only-if-cached: when nothing is stored, OkHttp returns a 504
            // response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
