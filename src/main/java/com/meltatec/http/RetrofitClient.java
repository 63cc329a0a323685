/*
 * Builds one Retrofit instance on first use and creates API service proxies from it. Its OkHttp
 * client adds headers, then optionally redirects to an override server, then applies a
 * network-level ResponseInterceptor, with 10-second connect and read timeouts; bodies are parsed
 * with the app's Gson into RxJava 1 Observables.
 */
package com.meltatec.http;

import com.meltatec.util.GsonUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class RetrofitClient {
    private static Retrofit retrofit;

    public static <T> T createService(final Class<T> service) {
        // Later calls reuse this instance and its client settings.
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit.create(service);
    }


    private static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        return new HeaderInterceptor().addHeaders(chain);
    }

    /**
     * The setting "shop.server" (a system property, e.g. http://127.0.0.1:8080) points every host
     * the app names at one server; the original host travels in X-Forwarded-Host. Unset, requests
     * go to their own hosts.
     */
    private static Response redirectToServer(Interceptor.Chain chain) throws IOException {
        String server = System.getProperty("shop.server");
        Request request = chain.request();
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed setting, and port() yields
        // the scheme's default (80 or 443) when the setting names none.
        HttpUrl target = HttpUrl.get(server);
        // Only scheme, host and port change, so path and query survive: /cart?id=7 stays
        // /cart?id=7 on the new server.
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(url)
                .header("X-Forwarded-Host", request.url().host())
                .build());
    }

    private static void initRetrofit() {
        Timber.plant(new Timber.DebugTree());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(RetrofitClient::proceedRequest)
                .addInterceptor(RetrofitClient::redirectToServer)
                .addNetworkInterceptor(new ResponseInterceptor(new HeaderInterceptor()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

}
