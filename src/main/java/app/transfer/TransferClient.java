/*
 * Wraps one OkHttp client, built by RetrofitFactory from the client settings with a Dispatcher on
 * the settings' executor, to post forms to the box and return the raw response. cancelAll and
 * evictIdleConnections act on that same dispatcher and connection pool.
 */
package app.transfer;

import java.io.IOException;

import api.error.RetrofitFactory;
import de.zalriza.efa.api.exceptions.HttpException;
import fritz.client.FritzClient.ClientSettings;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client for files the box hands out (support data), built from the client settings.
 */
public class TransferClient {
    /**
     * Kept so baseUrl can read the host and port settings again for every post.
     */
    private final ClientSettings config;
    /**
     * Kept so cancelAll can cancel the calls this client starts.
     */
    private final Dispatcher dispatcher;
    private final OkHttpClient httpClient;

    public TransferClient(ClientSettings config) {
        this.config = config;
        dispatcher = new Dispatcher(config.getExecutor());
        httpClient = RetrofitFactory.create().buildClient(config, dispatcher, baseUrl().toString(), true).build();
    }

    /**
     * Built fresh on every call rather than cached.
     */
    private HttpUrl baseUrl() {
        HttpUrl.Builder builder = config.newHttpUrlBuilder();
        // The local security port replaces the builder's port only when one is set and retry is
        // off; otherwise the port from newHttpUrlBuilder stays.
        if (config.hasLocalSecurityPort() && !config.isRetryEnabled()) {
            builder.port(config.getLocalSecurityPort());
        }
        return builder.build();
    }

    /**
     * Posts the form to the path on the box; the caller closes the successful response.
     */
    public Response post(String path, RequestBody form) throws IOException {
        Request request = new Request.Builder().url(baseUrl().resolve(path)).post(form).build();
        Response response = httpClient.newCall(request).execute();
        // A failed status closes the response before throwing, so the caller only closes
        // successful ones; code and message travel as the cause.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(new HttpException(response.code(), response.message(), null));
        }
        return response;
    }

    public void cancelAll() {
        dispatcher.cancelAll();
    }

    public void evictIdleConnections() {
        // evictAll closes idle pooled connections; calls in flight keep theirs.
        httpClient.connectionPool().evictAll();
    }
}
