/*
 * Prefixes the request path with a "tr064" segment when config.isRetryEnabled() is true, keeping
 * the scheme, host, port and encoded query; otherwise the request passes through untouched.
 * Headers and body carry over through newBuilder.
 */
package app.interceptors;

import fritz.client.FritzClient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Tr064Interceptor implements Interceptor {

    private final FritzClient.ClientSettings config;

    public Tr064Interceptor(FritzClient.ClientSettings config) {
        this.config = config;
    }

    private HttpUrl withTr064Path(Request request) {
        HttpUrl url = request.url();

        // URLs that already contain the prefix come back unchanged, so a second pass never yields
        // /tr064/tr064/. The check searches the whole URL string.
        if (url.toString().contains("/tr064/")) {
            return url;
        }

        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(url.scheme());
        builder.host(url.host());
        builder.port(url.port());

        builder.addPathSegment("tr064");
        for (int i = 0; i < url.pathSize(); i++) {
            builder.addPathSegment(url.pathSegments().get(i));
        }

        builder.encodedQuery(url.encodedQuery());
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (config.isRetryEnabled()) {
            Request request = chain.request();
            HttpUrl url = this.withTr064Path(request);
            Request.Builder builder = request.newBuilder();
            builder.url(url);
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(chain.request());
        }
    }
}
