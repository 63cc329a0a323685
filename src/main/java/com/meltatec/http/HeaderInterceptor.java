/*
 * Builds the headers that RetrofitClient's first application interceptor adds to each request; the
 * class itself is not an OkHttp Interceptor.
 */
package com.meltatec.http;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor {
    Response addHeaders(Interceptor.Chain chain) throws IOException {
        // header() replaces a same-named value rather than adding one, and values are read per
        // request, so a new token or language applies from the next call.
        return chain.proceed(chain.request()
                .newBuilder()
                .header("lang", AppConfig.getUserLanguage())
                .header("country", AppConfig.getCountryCode())
                .header("currencycode", AppConfig.getCurrencyCode())
                .header("Authorization", "Bearer " + UserSession.getInstance().getToken())
                .header("User-Agent", "Android")
                .header("channel-id", "4")
                .header("device-code", UserSession.getInstance().getDeviceId())
                .build());
    }

    Response passResponse(String method, Interceptor.Chain chain, Response response) {
        return response;
    }

}
