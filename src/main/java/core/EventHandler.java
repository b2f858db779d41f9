package core;

/**
 * Keeps the client's cached box data (the SOAP descriptions) between runs.
 */
public interface EventHandler {
    String getCacheData();

    void writeCacheData(String cacheData);
}
