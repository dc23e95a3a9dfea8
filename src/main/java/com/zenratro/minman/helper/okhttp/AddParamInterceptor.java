/*
 * An OkHttp interceptor that rebuilds form-encoded request bodies with two extra fields and passes
 * every other request on unchanged.
 */
package com.zenratro.minman.helper.okhttp;

import com.zenratro.minman.utils.AppUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters every form request carries: the platform and the app's version name.
 */
public class AddParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only a FormBody is touched; JSON, multipart and bodiless requests fail the instanceof
        // test and go through as they are.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // addEncoded copies the pairs that are already encoded, so existing fields are not
                // encoded a second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            builder.add("Platform", "android");
            builder.add("AppVersion", AppUtils.getAppVersionName(AppUtils.getContext()));
            // The request is rebuilt with post, so its method becomes POST.
            request = request.newBuilder().post(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
