/*
 * Builds Retrofit service proxies over one shared OkHttpClient. The static fields set up the
 * interceptors and the client when the class loads. Each createApi call builds a new Retrofit with
 * RxJava2 call adapting and Gson conversion, so services return observables that the BaseObserver
 * classes consume. The no-argument createApi runs its base URL through host first, so a system
 * property can redirect requests.
 */
package com.zenratro.minman.helper;

import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.okhttp.AddParamInterceptor;
import com.zenratro.minman.helper.okhttp.LogInterceptor;
import com.zenratro.minman.helper.okhttp.NoNetInterceptor;
import com.zenratro.minman.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCreateHelper {

    public static final int TIMEOUT_CONNECTION = 10;//连接超时时间，单位秒
    public static final int TIMEOUT_READ = 20;//读取超时时间，单位秒

    private final static AddParamInterceptor sAddParamInterceptor = new AddParamInterceptor(); //添加公共请求参数
    private final static LogInterceptor sLogInterceptor = new LogInterceptor();
    /**
     * Forwards each log line to LogUtil.e. The BODY level covers request and response headers and
     * bodies.
     */
    private  static final HttpLoggingInterceptor interceptor =  new HttpLoggingInterceptor(message -> {
        LogUtil.e(message);
    })
            //包含请求信息和响应信息
            .setLevel(HttpLoggingInterceptor.Level.BODY);
    private static NoNetInterceptor cacheInterceptor = new NoNetInterceptor();

    /**
     * Static fields initialise in declaration order, so sAddParamInterceptor is already built
     * here. Every created API shares this client, including its connection pool. Connecting times
     * out after 10 seconds, and reads or writes after 20 seconds without progress.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(sAddParamInterceptor)
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            //错误重连
            .retryOnConnectionFailure(true)
            .build();

    /**
     * A base URL that has a path must end in a slash, or Retrofit's build throws
     * IllegalArgumentException. A new Retrofit is built on every call.
     */
    public static <T> T createApi(final Class<T> clazz, String baseUrl) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }


    /**
     * The given URL, its scheme and host replaced by the system property minman.host when that is set.
     */
    public static String host(String given) {
        // If the property is unset, the given URL comes back unchanged.
        String host = System.getProperty("minman.host");
        // The pattern matches the scheme, the host with an optional port, and one following slash.
        // For example, if the property holds a scheme and host ending in a slash and the given URL
        // has the path v1/ after its host, the result is the property followed by v1/. A URL
        // without a scheme does not match and is returned as given.
        return host == null ? given : given.replaceFirst("^\\w+://[^/]+/?", host);
    }

    public static BlockChainApi createApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.service.example/"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(BlockChainApi.class);
    }

}
