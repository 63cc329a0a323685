/*
 * Forwards each response to the HeaderInterceptor passed in. It proceeds first, so passResponse
 * sees the network's answer. Whatever passResponse returns, not the original response, is what
 * goes back up the chain.
 */
package com.meltatec.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that hands each response, with its request's method, to
 * HeaderInterceptor.passResponse.
 */
public class ResponseInterceptor implements Interceptor {
    private final HeaderInterceptor headerInterceptor;

    public ResponseInterceptor(HeaderInterceptor headerInterceptor) {
        this.headerInterceptor = headerInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return headerInterceptor.passResponse(chain.request().method(), chain, response);
    }
}
