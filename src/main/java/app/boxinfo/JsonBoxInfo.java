package app.boxinfo;

import app.json.JsonApiClient;

/**
 * The box information read over the JSON client (nothing reads it yet).
 */
public class JsonBoxInfo {
    private final JsonApiClient client;

    public JsonBoxInfo(JsonApiClient client) {
        this.client = client;
    }
}
