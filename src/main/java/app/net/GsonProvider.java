package app.net;

/**
 * Gson builder with settings 128 and 8 applied once; each getGson call builds a new instance.
 */
public class GsonProvider {
    private com.google.gson.g_2 gson;

    public GsonProvider() {
        this.gson = new com.google.gson.g_2().c(128, 8);
    }

    public com.google.gson.f_2 getGson() {
        return this.gson.b();
    }
}
