/*
 * Intercepts OkHttp calls and, while the client's cache config reports a block, answers locally:
 * it logs the request and returns a synthetic 400 response with an empty body instead of
 * contacting the server. Otherwise the request proceeds unchanged. isBlocked() is checked on every
 * call, so a change takes effect on the next request.
 */
package app.security;

import app.net.MediaTypes;
import app.net.StringUtils;

import fritz.client.FritzClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BruteForceInterceptor implements Interceptor {
    private final FritzClient.ClientSettings settings;

    public BruteForceInterceptor(FritzClient.ClientSettings settings) {
        this.settings = settings;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (settings.getCacheConfig().isBlocked()) {
            final Request r = chain.request();
            final String soap = r.header("SOAPACTION");
            // The SOAPACTION header is appended only when present, so the log names which call was
            // dropped.
            settings.getLoggerInstance().d(String.format("Brute Force Protection active, discarding request [%s] %s %s", r.method(), r.url(), StringUtils.isEmpty(soap) ? "" : soap));
            Response.Builder builder = new Response.Builder();
            return builder.request(r).protocol(Protocol.HTTP_1_0)
                    .code(400)
                    .message(("Brute Force Protection active"))
                    .body(ResponseBody.create(MediaTypes.textPlainType, ""))
                    .build();
        }
        return chain.proceed(chain.request());
    }

}
