/*
 * Builds one OkHttp client for the box's JSON pages with a dispatcher over the settings' executor
 * and the base URL from the settings. It keeps that dispatcher and the client's connection pool so
 * that callers can cancel requests and drop connections.
 */
package app.json;

import api.error.RetrofitFactory;
import fritz.client.FritzClient.ClientSettings;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * HTTP client for the box's JSON pages, built from the client settings.
 */
public class JsonApiClient {
    private final Dispatcher dispatcher;
    private final OkHttpClient httpClient;

    public JsonApiClient(ClientSettings config) {
        dispatcher = new Dispatcher(config.getExecutor());
        String baseUrl = config.newHttpUrlBuilder().build().toString();
        httpClient = RetrofitFactory.create().buildClient(config, dispatcher, baseUrl, true).build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void cancelAll() {
        // Cancels the calls of this client's dispatcher, both queued and running.
        dispatcher.cancelAll();
    }

    public void evictIdleConnections() {
        // Closes the pooled connections that are idle; connections in use stay open.
        httpClient.connectionPool().evictAll();
    }
}
