/*
 * Times each call through the rest of the OkHttp chain and writes two lines through LogUtil.e, one
 * before the call and one after.
 */
package com.zenratro.minman.helper.okhttp;

import com.zenratro.minman.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with its answer's status and duration.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtil.e(request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The time covers everything proceed did, later interceptors included; if proceed throws,
        // this second line is never written.
        LogUtil.e(response.code() + " " + request.url() + " " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
