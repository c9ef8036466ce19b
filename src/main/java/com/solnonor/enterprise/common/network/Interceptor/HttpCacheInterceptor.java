/*
 * OkHttp interceptor that sends the request on and then rewrites the response's caching headers to
 * match what the request asked for.
 */
package com.solnonor.enterprise.common.network.Interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:网络缓存：按请求声明的 Cache-Control 缓存响应，未声明的不缓存
 */

public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A request with no cache directives gives an empty string and the response is marked
        // "no-cache". A request with max-age=60 gives "max-age=60", which is copied onto the
        // response.
        String cacheControl = request.cacheControl().toString();
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", TextUtils.isEmpty(cacheControl) ? "no-cache" : cacheControl)
                .build();
    }
}
