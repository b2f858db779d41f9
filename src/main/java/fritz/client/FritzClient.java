package fritz.client;

import com.burgstaller.okhttp.digest.CachingAuthenticator;

import de.zalriza.efa.core.soap.SoapDescriptionsCache;
import de.zalriza.efa.core.soap.SoapServiceContainer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import api.error.LoginBackoff;
import api.error.NetworkServices;
import app.api.AppSetupApi;
import app.api.BoxInfoApi;
import app.api.FriendlyNameApi;
import app.api.LoginApi;
import app.api.RemoteAccessApi;
import app.api.FingerprintStore;
import app.api.SetupStatusProvider;
import app.api.SmartHomeApi;
import app.api.WanAccessApi;
import app.net.Preconditions;
import app.net.StringUtils;
import app.network.RepositoryProvider;
import app.network.session.ApiProvider;
import boxinfo.AuthProvider;
import concurrent.BoundedThreadPool;
import core.ConsoleLogger;
import core.DefaultLogger;
import core.EventHandler;
import core.Logger;
import okhttp3.HttpUrl;
import retry.RetryPolicy;

/**
 * The client class, which provides the main interface for using
 * the efa api.
 *
 * Use {@link Builder} to instantiate.
 */
public final class FritzClient {
    /**
     * This stays null until build() runs; every service getter goes through requireCore and throws
     * before then.
     */
    private NetworkServices core;

    /**
     * Each apply method writes into this settings object; build() validates it and passes it to
     * NetworkServices.create.
     */
    private final ClientSettings settings = new ClientSettings();

    private FritzClient() {
    }

    private void applyLogger(Logger logger, boolean muteOutput) {
        if (logger == null) {
            // A null logger is rejected here, before any stream is muted.
            throw new IllegalArgumentException("The passed logger must not be null");
        } else {
            this.settings.applyLogger(logger, muteOutput);
        }
    }

    private void applyHost(String host) {
        this.settings.setHostName(host);
    }

    private void applyTimeout(long timeoutInMillis) {
        this.settings.setTimeoutMillisValue(timeoutInMillis);
    }

    private void applyUserAgent(String userAgent) {
        this.settings.setUserAgent(userAgent);
    }

    private void applyPort(int port) {
        this.settings.setPort(port);
    }

    private void applySecurityPort(int securityPort) {
        this.settings.setSecurityPort(securityPort);
    }

    private void applyLocalPort(int port) {
        this.settings.setLocalSecurityPort(port);
    }

    private void applyTrustAll(boolean trustAll) {
        this.settings.setTrustAll(trustAll);
    }

    private void applyConfigMaps(Credentials modelStore) {
        // A new empty digest cache is created each time, so setting a model store discards any
        // cached digest authentication.
        this.settings.setDigestAuthCache(new ConcurrentHashMap<>());
        this.settings.setModelStore(modelStore);
    }

    private void applyDeviceListener(FingerprintStore deviceListener) {
        this.settings.setDeviceListener(deviceListener);
    }

    private void applyEventHandler(EventHandler eventHandler) {
        this.settings.setEventHandler(eventHandler);
    }

    private void applyThreadPool() {
        // This pool is limited to one core and one maximum thread with zero keep-alive, so tasks
        // run one at a time.
        this.settings.setExecutor(new BoundedThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS));
    }

    private void build() {
        // Validation happens before the core is created, so invalid settings leave core null.
        this.settings.validate();
        this.core = NetworkServices.create(this.settings);
    }

    private NetworkServices requireCore() {
        NetworkServices services = this.core;
        if (services == null) {
            throw new IllegalStateException("core not initialized");
        } else {
            return services;
        }
    }

    /**
     * Returns the device service.
     *
     * @return device service
     */
    public SmartHomeApi getDeviceService() {
        // The public getter names differ from the NetworkServices method each one calls; each
        // getter pairs with exactly one call.
        return requireCore().getFileAccessService();
    }

    /**
     * Returns the auth service.
     *
     * @return auth service
     */
    public LoginApi getAuthService() {
        return requireCore().getLoginService();
    }

    /**
     * Returns the cache service.
     *
     * @return the cache service
     */
    public RemoteAccessApi getCacheService() {
        return requireCore().getRemoteAccessService();
    }

    /**
     * Returns the UPnP service.
     *
     * @return UPnP service
     */
    public FriendlyNameApi getUpnpService() {
        return requireCore().getStorageService();
    }

    /**
     * Returns the soap service.
     *
     * @return soap service
     */
    public WanAccessApi getSoapService() {
        return requireCore().getWanService();
    }

    /**
     * Returns the event service.
     *
     * @return event service
     */
    public SetupStatusProvider getEventService() {
        return requireCore().getFileService();
    }

    /**
     * Returns the connection service.
     *
     * @return connection service
     */
    public BoxInfoApi getConnectionInfo() {
        return requireCore().getSystemInfoService();
    }

    /**
     * Checks whether the remote services are available.
     * The client must be configured for remote usage.
     *
     * @return true if the remote services are available
     */
    public boolean isRemoteAvailable() {
        // The remote usage flag is the trustAll setting, so trustAll(true) must be set before
        // calling this.
        if (!this.isRemoteUsage()) {
            throw new IllegalStateException("The client must be configured for remote usage to perform the remote service availability check");
        } else {
            return this.requireCore().isAvailable();
        }
    }

    /**
     * Returns whether the client is configured for remote usage.
     * @return the remote usage flag
     */
    public boolean isRemoteUsage() {
        // This returns the trustAll field; Builder.trustAll is therefore what sets remote usage.
        return this.settings.trustAll;
    }

    /**
     * Returns the statistics service.
     *
     * @return statistics service
     */
    public AppSetupApi getTrafficStats() {
        return requireCore().getAppSetupService();
    }

    public void connect() {
        // connect() calls cancelAll on the core.
        requireCore().cancelAll();
    }

    public void disconnect() {
        // disconnect() only evicts idle connections.
        requireCore().evictIdleConnections();
    }

    /**
     * Closing a client after use is the same as disconnecting it.
     */
    public void close() {
        disconnect();
    }

    public Logger getLogger() {
        return this.settings.logger;
    }

    public String getHost() {
        return this.settings.hostName;
    }

    public static final class Builder {
        /**
         * Each builder wraps one client, so calling build() twice rebuilds the core of that same
         * client.
         */
        private final FritzClient client = new FritzClient();

        /**
         * Constructs a new builder using HTTP port 80.
         *
         * @param host                   the host
         * @param securityPort           HTTPS port
         */
        public Builder(String host, int securityPort) {
            this.client.applyHost(host);
            this.client.applySecurityPort(securityPort);
            // Port 80 is written after the HTTPS port, which makes this constructor equal to the
            // three-argument one with port 80.
            this.client.applyPort(80);
        }

        /**
         * Constructs a new builder.
         *
         * @param host                   the host
         * @param securityPort           HTTPS port
         * @param port                   HTTP port
         */
        public Builder(String host, int securityPort, int port) {
            this.client.applyHost(host);
            this.client.applySecurityPort(securityPort);
            this.client.applyPort(port);
        }

        /**
         * Uses a single-thread pool for scheduling tasks
         *
         * @return              the builder
         */
        public Builder threadPool() {
            // This replaces the default NetworkServices.EXECUTOR.
            this.client.applyThreadPool();
            return this;
        }

        /**
         * Sets the event handler for eventing actions
         *
         * @param eventHandler  the event handler
         * @return              the builder
         */
        public Builder eventHandler(EventHandler eventHandler) {
            this.client.applyEventHandler(eventHandler);
            return this;
        }

        /**
         * Sets the model store and resets the digest authentication cache
         *
         * @param credentials  the model store
         * @return              the builder
         */
        public Builder modelStore(Credentials credentials) {
            // This also resets the digest authentication cache to a new empty map.
            this.client.applyConfigMaps(credentials);
            return this;
        }

        /**
         * Sets the device listener
         *
         * @param listener  the listener
         * @return          the builder
         */
        public Builder deviceListener(FingerprintStore listener) {
            this.client.applyDeviceListener(listener);
            return this;
        }

        /**
         * Sets the remote flag
         *
         * @param remote    the remote flag
         * @return          the builder
         */
        public Builder trustAll(boolean remote) {
            this.client.applyTrustAll(remote);
            return this;
        }

        /**
         * Sets the local security port
         *
         * @param port the local https port
         * @return the builder
         */
        public Builder localPort(int port) {
            this.client.applyLocalPort(port);
            return this;
        }

        /**
         * Sets the logger and mutes the system output.
         *
         * @param logger the logger.
         * @return the builder
         */
        public Builder logger(Logger logger) {
            // Muting replaces System.out and System.err for the whole process, not only for this
            // client.
            this.client.applyLogger(logger, true);
            return this;
        }

        /**
         * Sets the logger and mute flag.
         *
         * @param logger the logger.
         * @param muteOutput the mute flag.
         * @return the builder
         */
        public Builder loggerWithMute(Logger logger, boolean muteOutput) {
            this.client.applyLogger(logger, muteOutput);
            return this;
        }

        /**
         * Sets the default timeout
         *
         * @param timeoutMillis the non-negative timeout in milliseconds
         * @return the builder
         */
        public Builder timeout(long timeoutMillis) {
            // Zero is accepted; only negative values throw.
            if (timeoutMillis < 0L) {
                throw new IllegalArgumentException("The passed timeout must not be negative.");
            } else {
                this.client.applyTimeout(timeoutMillis);
                return this;
            }
        }

        /**
         * Sets the user agent
         *
         * @param userAgent the user agent
         * @return the builder
         */
        public Builder userAgent(String userAgent) {
            this.client.applyUserAgent(userAgent);
            return this;
        }

        /**
         * Instantiate the client
         * @return the client
         */
        public FritzClient build() {
            // validate() may throw here, and in that case the client is left without a core.
            this.client.build();
            return this.client;
        }
    }

    /**
     * The settings class for the client.
     */
    public class ClientSettings implements Cloneable {
        /**
         * This is a concurrent map, since cached authenticators may be accessed from the executor
         * threads.
         */
        private Map<String, CachingAuthenticator> digestAuthCache = new ConcurrentHashMap<>();
        private EventHandler eventHandler;
        private ApiProvider credentialsStore;
        private int securityPort;
        private int port;
        /**
         * Null means no local HTTPS port was set; validate checks the range only when it is
         * non-null.
         */
        private Integer localSecurityPort;
        private String hostName;
        private boolean muteOutput;
        private Logger logger;
        private ThreadPoolExecutor executor;
        private long timeoutMillis;
        private Credentials modelStore;
        private boolean trustAll;
        private boolean suppressSsl;
        private String username;
        private String password;
        private boolean debugMode;
        private String userAgent;
        private LoginBackoff cacheConfig;
        private SoapServiceContainer soapOptions;
        private SoapDescriptionsCache soapCache;
        private FingerprintStore deviceListener;
        private RepositoryProvider sessionStore;
        private RetryPolicy retryPolicy;
        private AuthProvider authProviderRef;

        /**
         * Defaults are a 30000 ms timeout, port 80, a console logger, unmuted output and the
         * shared NetworkServices executor; the HTTPS port starts at 0 and fails validation unless
         * it is set.
         */
        private ClientSettings() {
            this.localSecurityPort = null;
            this.debugMode = false;
            this.timeoutMillis = 30000L;
            this.muteOutput = false;
            this.logger = new ConsoleLogger();
            this.modelStore = new Credentials();
            this.executor = NetworkServices.EXECUTOR;
            this.cacheConfig = new LoginBackoff();
            this.port = 80;
        }

        private void setDigestAuthCache(Map<String, CachingAuthenticator> digestAuthCache) {
            this.digestAuthCache = digestAuthCache;
        }

        private void setAuthProvider(AuthProvider authProviderRef) {
            this.authProviderRef = authProviderRef;
        }

        private void setDeviceListener(FingerprintStore  deviceListener) {
            this.deviceListener = deviceListener;
        }

        private void setHostName(String hostName) {
            // All whitespace is stripped, so " fritz.box " becomes "fritz.box"; null stays null.
            this.hostName = hostName != null ? hostName.replaceAll("\\s", "") : hostName;
        }

        private void applyLogger(Logger logger, boolean muteOutput) {
            this.logger = logger;
            this.muteOutput = muteOutput;
            // An unmuted logger leaves the system streams as they are; earlier muting is not
            // undone.
            if (muteOutput) {
                // This stream discards every byte it is given.
                OutputStream nullOutputStream = new OutputStream() {
                    @Override
                    public void write(int b) {
                    }
                };

                // Closing the try-with-resources only closes the discarding stream, which already
                // has no effect on the now-global streams.
                try (PrintStream nullPrintStream = new PrintStream(nullOutputStream)) {
                    if (logger instanceof DefaultLogger) {
                        // This is printed while System.err is still the real stream, so the
                        // warning stays visible.
                        System.err.println("Warning: You are using the DefaultLogger and have muted the system outputs. This is the last log you will see.");
                    }

                    System.setOut(nullPrintStream);
                    System.setErr(nullPrintStream);
                } catch (Exception e) {
                    // Failures are reported through the given logger, because the system streams
                    // may already be replaced.
                    logger.warn("Can not mute System.out/err");
                    logger.error(e);
                }
            }

        }

        private void setCredentialsStore(ApiProvider credentialsStore) {
            this.credentialsStore = credentialsStore;
        }

        private void setUsername(String username) {
            this.username = username;
        }

        private void setTrustAll(boolean trustAll) {
            this.trustAll = trustAll;
        }

        private void setSessionStore(RepositoryProvider sessionStore) {
            this.sessionStore = sessionStore;
        }

        private void setExecutor(ThreadPoolExecutor threadPoolExecutor) {
            this.executor = threadPoolExecutor;
        }

        private void setSoapOptions(SoapServiceContainer soapOptions) {
            this.soapOptions = soapOptions;
        }

        private void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * Returns the authentication provider.
         *
         * @return authProvider provider
         */
        public AuthProvider getAuthProvider() {
            return authProviderRef;
        }

        /**
         * Returns the timeout.
         *
         * @return The timeout
         */
        public long getTimeoutMillis() {
            return this.timeoutMillis;
        }

        /**
         * Retrieve the device listener.
         *
         * @return the device listener
         */
        public FingerprintStore getDeviceListener()  {
            return this.deviceListener;
        }

        /**
         * Retrieve the device model store name
         *
         * @return the model store name
         */
        public String getModelStoreName() {
            return this.modelStore.getName();
        }

        /**
         * Retrieve the retry policy
         *
         * @return the retry policy
         */
        public RetryPolicy getRetryPolicy() {
            return this.retryPolicy;
        }

        /**
         * Returns the user agent.
         *
         * @return The user agent
         */
        public String getUserAgent() {
            return this.userAgent;
        }

        /**
         * Returns the user's login user name.
         *
         * @return The user name
         */
        public String getUsername() {
            return username;
        }

        public void validate() {
            Preconditions.checkNotEmpty(hostName, "host");
            // The HTTP port may be 0, but the HTTPS port must be between 1 and 65535.
            Preconditions.checkRange(this.port, "port", 0, 65535);
            Preconditions.checkRange(this.securityPort, "securityPort", 1, 65535);
            if (this.hasLocalSecurityPort()) {
                Preconditions.checkRange(this.localSecurityPort, "localSecurityPortRestWebService", 1, 65535);
            }

            // The suppressSsl flag may only be set while debugMode is also set.
            if (this.suppressSsl && !this.debugMode) {
                throw new IllegalArgumentException("Suppress SSL can only be used in debug mode");
            }
        }

        /**
         * Returns the user's password.
         *
         * @return The password
         */
        public String getPassword() {
            return this.password;
        }

        /**
         * Returns whether a local security port is set.
         *
         * @return true if a local security port is set
         */
        public boolean hasLocalSecurityPort() {
            return localSecurityPort != null;
        }

        /**
         * Returns the server's host name.
         *
         * @return The host
         */
        public String getHost() {
            return hostName;
        }

        /**
         * Returns <code>true</code> if debug mode is enabled, <code>false</code> otherwise.
         *
         * @return If debug mode is enabled
         */
        public boolean isDebugMode() {
            return debugMode;
        }

        /**
         * Returns the remote usage flag.
         *
         * @return remote usage flag
         */
        public boolean isRetryEnabled() {
            // The method name says retry, but it returns the trustAll flag, which is the same
            // value as isRemoteUsage.
            return trustAll;
        }

        /**
         * Returns the smart home rest availability flag
         * @return the flag
         */
        public Boolean getSmartHomeRestAvailable() {
            // The method returns null when no description cache is set, which callers must handle
            // apart from false.
            if (this.soapCache != null) {
                return soapCache.getBooleanExtension("isSmartHomeRestAvailable");
            } else {
                return null;
            }
        }

        /**
         * Returns the smart home trigger availability flag
         * @return the flag
         */
        public Boolean getSmartHomeTriggerAvailable() {
            if (this.soapCache != null) {
                return soapCache.getBooleanExtension("isSmartHomeTriggerListViaAhaAvailable");
            } else {
                return null;
            }
        }

        /**
         * Returns whether SSL is suppressed.
         *
         * @return If SSL is suppressed
         */
        public boolean isSslEnabled() {
            // This returns suppressSsl, so true means SSL is suppressed.
            return suppressSsl;
        }

        /**
         * Returns the local security port.
         *
         * @return The local security port
         */
        public Integer getLocalSecurityPort() {
            return localSecurityPort;
        }

        /**
         * Returns the logger.
         *
         * @return The logger
         */
        public Logger getLoggerInstance() {
            return logger;
        }


        /**
         * Returns the credential store.
         *
         * @return The credential store
         */
        public ApiProvider getCredentialsStore() {
            return credentialsStore;
        }

        /**
         * Returns the port.
         *
         * @return The port
         */
        public int getPort() {
            return port;
        }

        /**
         * Returns the session store.
         *
         * @return The session store
         */
        public RepositoryProvider getSessionStore() {
            return sessionStore;
        }

        /**
         * Returns the HTTPS port.
         *
         * @return HTTPS port
         */
        public int getSecurityPort() {
            return securityPort;
        }

        public void setCacheConfig(LoginBackoff cacheConfig) {
            this.cacheConfig = cacheConfig;
        }

        public void setEventHandler(EventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        public void setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
        }

        /**
         * Assigns the backend model store
         *
         * @param store the model store
         */
        public void setModelStore(Credentials store) {
            this.modelStore = store;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        /**
         * Assigns the local security port
         *
         * @param localSecurityPort the local security port.
         */
        public void setLocalSecurityPort(Integer localSecurityPort) {
            this.localSecurityPort = localSecurityPort;
        }

        public void setPort(int port) {
            this.port = port;
        }

        /**
         * Sets the authentication password. An empty password is stored as null.
         *
         * @param password The authentication password
         */
        public void setAuthPassword(String password) {
            // A null or empty password is stored as null.
            this.password = StringUtils.isEmpty(password) ? null : password;
        }

        /**
         * Assigns the secure port
         *
         * @param securityPort the secure port.
         */
        public void setSecurityPort(int securityPort) {
            this.securityPort = securityPort;
        }

        /**
         * Returns the digest authentication cache.
         *
         * @return The digest authentication cache
         */
        public Map<String, CachingAuthenticator> getDigestAuthCache() {
            return digestAuthCache;
        }

        /**
         * Sets the smart home availability flag
         * @param available the flag
         */
        public void setSmartHomeRestAvailable(Boolean available) {
            // Without a description cache this does nothing and the flag is not kept.
            if (this.soapCache != null) {
                soapCache.setExtension("isSmartHomeRestAvailable", available);
            }
        }

        /**
         * Sets the smart home trigger availability flag
         * @param available the flag
         */
        public void setSmartHomeTriggerAvailable(Boolean available) {
            if (this.soapCache != null) {
                soapCache.setExtension("isSmartHomeTriggerListViaAhaAvailable", available);
            }
        }

        /**
         * Creates an HTTP URL builder for this client config.
         *
         * @return The HTTP URL builder
         */
        public HttpUrl.Builder newHttpUrlBuilder() {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            // The scheme is "http" when suppressSsl is true and "https" otherwise; the plain port
            // is used in both cases.
            builder.scheme(isSslEnabled() ? "http" : "https");
            builder.host(getHost());
            builder.port(getPort());
            return builder;
        }

        public void setSoapDescriptionsCache(SoapDescriptionsCache soapCache) {
            this.soapCache = soapCache;
        }

        /**
         * Returns the cache config.
         *
         * @return cache config
         */
        public LoginBackoff getCacheConfig() {
            return this.cacheConfig;
        }

        public void setSslEnabled(boolean sslEnabled) {
            this.suppressSsl = sslEnabled;
        }

        /**
         * Returns the event handler.
         *
         * @return The event handler
         */
        public EventHandler getEventHandler() {
            return eventHandler;
        }

        public void setTimeoutMillisValue(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Creates a copy of these settings including the model store and digest cache.
         *
         * @return the copy
         */
        public ClientSettings copy() {
            // The copy shares the model store and the digest cache with the original, not copies
            // of them.
            return this.copyWith(true);
        }

        /**
         * Returns executor.
         *
         * @return The executor
         */
        public ThreadPoolExecutor getExecutor() {
            return this.executor;
        }

        /**
         * When copyStore is false the copy gets a new Credentials object and a new empty digest
         * cache from the constructor.
         */
        public ClientSettings copyWith(boolean copyStore) {
            ClientSettings copy = new ClientSettings();
          if (copyStore) {
              copy.setModelStore(modelStore);
              copy.setDigestAuthCache(digestAuthCache);
          }

          copy.setDeviceListener(deviceListener);
          copy.setExecutor(executor);
          copy.setUserAgent(this.userAgent);
          copy.setHostName(hostName);
          copy.setPort(port);
          copy.setSecurityPort(securityPort);
          copy.setLocalSecurityPort(localSecurityPort);
          copy.setSslEnabled(suppressSsl);
          // This re-applies muting when muteOutput is set, and it replaces the system streams
          // again.
          copy.applyLogger(logger, muteOutput);
          copy.setTrustAll(trustAll);
          // The password goes through setAuthPassword, so an empty value becomes null in the copy.
          copy.setAuthPassword(password);
          copy.setUsername(username);
          copy.setCacheConfig(cacheConfig);
          copy.setTimeoutMillisValue(timeoutMillis);
          copy.setDebugMode(debugMode);
          copy.setSoapOptions(soapOptions);
          copy.setSoapDescriptionsCache(soapCache);
          copy.setCredentialsStore(credentialsStore);
          copy.setSessionStore(sessionStore);
          copy.setAuthProvider(authProviderRef);
          copy.setRetryPolicy(retryPolicy);
          copy.setEventHandler(eventHandler);
          return copy;
        }

        /**
         * Retrieves the cached soap descriptions
         *
         * @return the cached descriptions
         */
        public SoapDescriptionsCache getSoapDescriptionsCache() {
            return this.soapCache;
        }

        public Credentials getModelStore() {
            return modelStore;
        }

        public SoapServiceContainer getSoapOptions() {
            return soapOptions;
        }

    }
}
