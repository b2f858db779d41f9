/*
 * Loads a found device's description over HTTP inside a Runnable and reports the outcome through a
 * boolean callback. run builds a client for the host of the device's location URL and requests
 * that URL's path with any leading slash removed. It stores the parsed description on the device
 * only when the response succeeded and carries a device element. Failures are logged at debug
 * level when a logger exists; the client's connections are released, and then the callback gets
 * the result.
 */
package app.discovery;

import de.zalriza.efa.api.models.finder.UpnpDevice;
import de.zalriza.efa.core.soap.scpd.SoapDesc;
import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import app.api.ClientConfig;

import core.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.net.URL;

import retrofit2.Response;

/**
 * Stages one found device for BoxFinder: loads the description file its location names, so the
 * device knows its UDN, friendly name, model and services. The callback gets whether that worked.
 */
class DeviceStagingTask implements Runnable {
  private final ClientConfig config;
  private final UpnpDevice device;
  private final Function1<Boolean, Unit> callback;

  DeviceStagingTask(ClientConfig config, UpnpDevice device, Function1<Boolean, Unit> callback) {
    this.config = config;
    this.device = device;
    this.callback = callback;
  }

  @Override
  public void run() {
    boolean success = false;
    Logger logger = config.getLogger();
    URL location = device.getLocation();
    // Stays null if construction throws, so the finally block releases connections only for a
    // client that exists.
    BoxApiClient boxApi = null;
    try {
      boxApi = new BoxApiClient(location.getHost(), config.getTimeoutMillis(), config.getUserAgent(), logger);
      String path = location.getPath();
      // The path goes without its leading slash, for example "/desc.xml" becomes "desc.xml"; a
      // path with no slash passes unchanged.
      Response<SoapDesc> response = boxApi.getService(SoapDescService.class)
          .getSoapDesc(path.startsWith("/") ? path.substring(1) : path).execute();
      SoapDesc desc = response.body();
      // A 2xx response with no body or no device element counts as a failure, so only a complete
      // description is stored.
      if (response.isSuccessful() && desc != null && desc.device != null) {
        device.setSoapDesc(desc);
        success = true;
      } else if (logger != null) {
        logger.debug("DeviceStagingTask: no description (HTTP " + response.code() + ") at " + location);
      }
    } catch (Exception e) {
      // Any exception, including one from building the client, ends with success still false
      // rather than leaving run.
      if (logger != null) {
        logger.debug("DeviceStagingTask: loading " + location + " failed. " + e.getMessage());
      }
    } finally {
      if (boxApi != null) {
        boxApi.releaseConnections();
      }
    }
    // Runs after the finally block, so the result is reported once the connections are released.
    callback.invoke(success);
  }
}
