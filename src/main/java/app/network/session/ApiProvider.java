package app.network.session;

import services.ConfigApi;
import services.SessionApi;

/**
 * Gives access to the session and config Retrofit services.
 */
public interface ApiProvider {
  public SessionApi getSessionApi();

  public ConfigApi getConfigApi();
}
