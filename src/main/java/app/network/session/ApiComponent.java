/*
 * Builds the HTTP clients for one set of client settings and owns their lifetime. A SOAP service
 * manager feeds a RetrofitServiceLocator, which supplies the ConfigApi. A second Retrofit
 * instance, with its own dispatcher, supplies the SessionApi. Callers reach both through the
 * ApiProvider; shutdown stops work on all of these parts, while disconnect only releases
 * connections.
 */
package app.network.session;

import app.fritz.tr064.DeviceConfigService;

import homeapi.ConfigApi;
import homeapi.SessionApi;

import de.zalriza.efa.core.soap.SoapServiceManager;

import fritz.client.FritzClient.ClientSettings;

import api.error.ConfiguredClient;
import api.error.RetrofitFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Dispatcher;

import retrofit2.Retrofit;

public class ApiComponent implements ConfiguredClient<ApiProvider> {

  private final ConfigApi configApi;
  private Dispatcher dispatcher;

  private ApiProvider apiProvider;
  private SessionApi sessionApi;
  private final ClientSettings config;

  private final SoapServiceManager soapContext;
  private final RetrofitServiceLocator serviceLocator;
  private final Executor executor;

  public ApiComponent(ClientSettings config) {
    this.config = config;
    soapContext = new SoapServiceManager(config);
    serviceLocator = new RetrofitServiceLocator(config, new DeviceConfigService(soapContext));
    executor = serviceLocator.getRetrofit().callbackExecutor();
    configApi = serviceLocator.getService(ConfigApi.class);
    initRetrofit();
    initApiProvider(config);
  }

  private void initRetrofit() {
    // The settings' URL is kept but forced to the http scheme on port 80, whatever port the
    // settings name.
    final String baseUrl =
        this.config.newHttpUrlBuilder()
            .scheme("http")
            .port(80)
            .build()
            .toString();
    final RetrofitFactory retrofitFactory = RetrofitFactory.create();
    final Retrofit.Builder builder;
    builder = retrofitFactory.createService(baseUrl);
    // This dispatcher has its own single-thread executor, so session calls run one at a time on a
    // thread that only shutdown stops.
    this.dispatcher =
        new Dispatcher(Executors.newSingleThreadExecutor());
    builder.client(retrofitFactory.buildClient(config, dispatcher, baseUrl, false).build());
    sessionApi = builder.build().create(SessionApi.class);
  }

  private void initApiProvider(ClientSettings config) {
    // A credentials store from the settings serves as the provider when present; otherwise the
    // fallback below returns the two APIs built here.
    this.apiProvider = config.getCredentialsStore();
    if (this.apiProvider == null) {
      this.apiProvider =
          new ApiProvider() {

            @Override
            public ConfigApi getConfigApi() {
              return configApi;
            }

            @Override
            public SessionApi getSessionApi() {
              return sessionApi;
            }
          };
    }
  }

  @Override
  public ClientSettings getConfig() {
    return this.config;
  }

  /**
   * Cancels the session dispatcher's calls and shuts down its executor, which then accepts no new
   * calls; the locator and SOAP side are stopped as well.
   */
  public void shutdown() {
    this.soapContext.disconnect();
    this.serviceLocator.shutdown();
    this.dispatcher.cancelAll();
    this.dispatcher.executorService().shutdown();
  }

  /**
   * Only releases connections; unlike shutdown, it cancels nothing and leaves the dispatchers and
   * executors running.
   */
  public void disconnect() {
    this.soapContext.release();
    this.serviceLocator.disconnect();
  }

  public ApiProvider getApiProvider() {
    return this.apiProvider;
  }
}
