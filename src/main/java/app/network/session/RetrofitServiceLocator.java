/*
 * Builds one OkHttp client and one Retrofit instance from client settings, then creates service
 * proxies from them on demand. The base URL's port depends on the SSL, retry and
 * local-security-port flags. The client chooses session-id or bearer authentication, may add a
 * user-agent header, and then has digest authentication applied. The dispatcher kept here lets
 * shutdown cancel calls later.
 */
package app.network.session;

import app.fritz.tr064.DeviceConfigService;
import app.net.Preconditions;
import app.net.StringUtils;
import app.security.UserAgentInterceptor;

import api.error.RetrofitFactory;
import api.error.ServiceLocator;

import de.zalriza.efa.core.soap.DigestAuthConfigurer;

import fritz.client.FritzClient.ClientSettings;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitServiceLocator implements ServiceLocator {
  private final Retrofit retrofit;
  private final OkHttpClient httpClient;
  private final String baseUrl;
  private final DeviceConfigService soapServiceFactory;
  private Dispatcher dispatcher;
  private final ClientSettings config;

  public RetrofitServiceLocator(ClientSettings config, DeviceConfigService soapServiceFactory) {
    this.config = config;
    this.soapServiceFactory = soapServiceFactory;
    // The base URL must be set before buildClient runs, because buildClient passes this.baseUrl
    // on.
    this.baseUrl = this.buildBaseUrl(config);
    RetrofitFactory retrofitFactory = RetrofitFactory.create();
    this.httpClient = this.buildClient(retrofitFactory);
    final Retrofit.Builder builder = retrofitFactory.createService(baseUrl);
    builder.client(this.httpClient);
    this.retrofit = builder.build();
  }

  /**
   * Only the first flag that holds takes effect; with all three false, the settings' URL is used
   * unchanged.
   */
  private String buildBaseUrl(ClientSettings config) {
    final HttpUrl.Builder urlBuilder = config.newHttpUrlBuilder();

    if (config.isSslEnabled()) {
      urlBuilder.port(80);
    } else if (config.isRetryEnabled()) {
      // The configured port is only validated; the URL keeps its port
      final int port = config.getPort();
      // For example, a configured port of 70000 fails this 1 to 65535 check.
      Preconditions.checkRange(port, "port", 1, 65535);

    } else if (config.hasLocalSecurityPort()) {
      urlBuilder.port(config.getLocalSecurityPort());
    }
    return urlBuilder.build().toString();
  }

  private OkHttpClient buildClient(RetrofitFactory retrofitFactory) {
    // Calls run on the executor from the settings; the dispatcher is stored so shutdown can cancel
    // them.
    this.dispatcher = new Dispatcher(this.config.getExecutor());
    OkHttpClient.Builder builder;
    // An empty username selects the session-id interceptor; otherwise the username value itself is
    // sent as the bearer token.
    if (StringUtils.isEmpty(this.config.getUsername())) {
      builder =
          retrofitFactory.buildClient(
              this.config,
              dispatcher,
              this.baseUrl,
              true,
              new SessionIdInterceptor(this.config, soapServiceFactory));
    } else {
      builder =
          retrofitFactory.buildClient(
              this.config,
              dispatcher,
              this.baseUrl,
              true,
              new BearerTokenInterceptor(this.config.getUsername()));
    }
    final String userAgent = this.config.getUserAgent();
    // The user-agent interceptor is added only for a non-empty value.
    if (!StringUtils.isEmpty(userAgent)) {
      builder.addInterceptor(new UserAgentInterceptor(userAgent));
    }
    DigestAuthConfigurer.applyAuthenticationFromConfig(this.config, builder);
    return builder.build();
  }

  @Override
  public <T> T getService(Class<T> serviceType) {
    // Each call creates a new proxy, but every proxy shares the one Retrofit instance and client.
    return this.retrofit.create(serviceType);
  }

  public void shutdown() {
    this.soapServiceFactory.cancelAll();
    this.dispatcher.cancelAll();
  }

  public Retrofit getRetrofit() {
    return this.retrofit;
  }

  public void disconnect() {
    // Closes idle pooled connections only; the client stays usable and opens new connections when
    // needed.
    httpClient.connectionPool().evictAll();
  }
}
