/*
 * Builds Gson instances that skip transient (128) and static (8) fields; getGson creates a new
 * Gson on each call.
 */
package app.net;

public class GsonProvider {
    private com.google.gson.GsonBuilder gson;

    public GsonProvider() {
        this.gson = new com.google.gson.GsonBuilder().excludeFieldsWithModifiers(128, 8);
    }

    public com.google.gson.Gson getGson() {
        return this.gson.create();
    }
}
