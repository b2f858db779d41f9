/*
 * Builds a Retrofit client for plain-HTTP requests to one host on port 49000 and hands out service
 * proxies created from it. The constructor stores the timeout, user agent and logger before
 * creating the OkHttp client, because client creation reads those fields. The client is kept in a
 * field so that releaseConnections can empty its connection pool.
 */
package app.discovery;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import api.error.RetrofitFactory;
import api.error.ServiceLocator;

import app.net.StringUtils;
import app.security.LoggingInterceptor;
import app.security.SoapHeadersInterceptor;
import app.security.UserAgentInterceptor;

import core.Logger;

import retrofit2.Retrofit;

class BoxApiClient implements ServiceLocator {
  private final Retrofit api;
  private final OkHttpClient httpClient;
  private final String userAgent;
  private final long timeout;
  private final Logger logger;

  BoxApiClient(String host, long timeout, String userAgent, Logger logger) {
    this.timeout = timeout;
    this.userAgent = userAgent;
    this.logger = logger;

    final RetrofitFactory retrofitFactory = RetrofitFactory.create();
    Retrofit.Builder retrofitBuilder =
        retrofitFactory.createXmlService(buildBaseUrl(host));
    this.httpClient = createHttpClient(retrofitFactory);
    retrofitBuilder.client(this.httpClient);
    api = retrofitBuilder.build();
  }

  private String buildBaseUrl(String host) {
    HttpUrl.Builder httpUrl = new HttpUrl.Builder().scheme("http").host(host).port(49000);
    return httpUrl.build().toString();
  }

  private OkHttpClient createHttpClient(final RetrofitFactory retrofitFactory) {
    OkHttpClient.Builder builder = retrofitFactory.withTimeout(timeout);
    // An empty user agent adds no interceptor, leaving OkHttp's default header in place.
    if (!StringUtils.isEmpty(userAgent)) {
      builder.addInterceptor(new UserAgentInterceptor(userAgent));
    }
    // Network interceptors run in the order they are added, on each actual network request, so the
    // logger sees the headers added by the SOAP interceptor.
    builder.addNetworkInterceptor(new SoapHeadersInterceptor());
    builder.addNetworkInterceptor(new LoggingInterceptor(logger));
    return builder.build();
  }

  @Override
  public <T> T getService(Class<T> service) {
    return api.create(service);
  }

  public void releaseConnections() {
    // evictAll closes the idle pooled connections; connections in use are left alone.
    this.httpClient.connectionPool().evictAll();
  }
}
