/*
 * Supplies a fixed value for each shown ClientConfig setting: one shared logger, two candidate
 * hosts, a 30-second timeout, a fixed user agent, a retry count of zero with retry enabled, and
 * trust-all off.
 */
package fritz.client;

import java.util.concurrent.TimeUnit;

import app.api.ClientConfig;
import core.DefaultLogger;
import core.Logger;

/**
 * Default configuration class with some common configuration settings
 */
public class DefaultClientConfig implements ClientConfig {

    private static final String[] DEFAULT_HOSTS = new String[] { "fritz.box", "192.168.178.1" };
    /**
     * Derived through TimeUnit from 30 seconds, which gives 30000 ms.
     */
    private static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Created once when the class loads and returned by getLogger, so every instance hands out the
     * same logger.
     */
    private static final DefaultLogger DEFAULT_LOGGER = new DefaultLogger();

    @Override
    public Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public String getUserAgent() {
        return "EFA-Client/UPnP 1.0";
    }

    @Override
    public String[] getHosts() {
        return DEFAULT_HOSTS;
    }

    @Override
    public long getTimeoutMillis() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    public boolean isTrustAll() {
        return false;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

}
