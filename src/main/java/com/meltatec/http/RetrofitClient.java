package com.meltatec.http;

import com.meltatec.util.GsonUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.r;
import okhttp3.u;
import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * The shared Retrofit is built on first use and reused afterwards, so client settings are
     * fixed once the first service is created.
     */
    public static <T> T createService(final Class<T> service) {
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit.create(service);
    }


    /**
     * A new HeaderInterceptor is made for each request; it holds no fields, so nothing carries
     * over between calls.
     */
    private static y proceedRequest(r.a_2 chain) throws IOException {
        return new HeaderInterceptor().addHeaders(chain);
    }

    private static void initRetrofit() {
        b.a.a_2.a(new b.a.a_2.a_3());
        u client = new u.a_2()
                .b(10L, TimeUnit.SECONDS)
                .a(10L, TimeUnit.SECONDS)
                .a(RetrofitClient::proceedRequest)
                .b(new ResponseInterceptor(new HeaderInterceptor()))
                .a();
        // Relative service paths resolve against this base URL, which ends in a slash as Retrofit
        // requires.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

}
