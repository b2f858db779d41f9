/*
 * Gives callers the SessionApi and ConfigApi clients.
 */
package app.network.session;

import homeapi.ConfigApi;
import homeapi.SessionApi;

public interface ApiProvider {
  public SessionApi getSessionApi();

  public ConfigApi getConfigApi();
}
