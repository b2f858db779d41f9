package app.api;

import core.Logger;

/**
 * Settings of a box search: logger, user agent, hosts, timeouts and search targets.
 */
public interface ClientConfig {
    Logger getLogger();

    int getRetryCount();

    String getUserAgent();

    String[] getHosts();

    long getTimeoutMillis();

    boolean isTrustAll();

    boolean isRetryEnabled();

    default boolean isBoxCheckEnabled() {
        return true;
    }

    default String[] getCustomUrns() {
        return null;
    }

    default long getSearchTimeout() {
        return getTimeoutMillis();
    }
}
