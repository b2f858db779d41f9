/*
 * Empty implementations of both callbacks, so subclasses override only the events they need.
 */
package fritz.client;

import de.zalriza.efa.api.models.finder.UpnpDevice;

import app.api.UpnpDeviceListener;

/**
 * Adapter for {@link UpnpDeviceListener}
 */
public class UpnpDeviceAdapter implements UpnpDeviceListener {

  @Override
  public void onDeviceAdded(UpnpDevice upnpDevice) {}

  @Override
  public void onDeviceRemoved(UpnpDevice upnpDevice) {}

}
