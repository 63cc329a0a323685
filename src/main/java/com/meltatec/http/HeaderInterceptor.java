package com.meltatec.http;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;

import java.io.IOException;

import okhttp3.r;
import okhttp3.y;

public class HeaderInterceptor {
    /**
     * Header values are read from AppConfig and UserSession on every call, so changes apply from
     * the next request.
     */
    y addHeaders(r.a_2 chain) throws IOException {
        return chain.a(chain.a()
                .e()
                .a("lang", AppConfig.getUserLanguage())
                .a("country", AppConfig.getCountryCode())
                .a("currencycode", AppConfig.getCurrencyCode())
                .a("Authorization", "Bearer " + UserSession.getInstance().getToken())
                .a("User-Agent", "Android")
                .a("channel-id", "4")
                .a("device-code", UserSession.getInstance().getDeviceId())
                .a());
    }

    /**
     * Returns the response unchanged; the method and chain arguments are not used.
     */
    y passResponse(String method, r.a_2 chain, y response) {
        return response;
    }

}
