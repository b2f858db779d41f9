package app.api;

import de.zalriza.efa.api.models.finder.UpnpDevice;

/**
 * Told about each UPnP device that a box search finds or loses.
 */
public interface UpnpDeviceListener {
    void onDeviceAdded(UpnpDevice upnpDevice);

    void onDeviceRemoved(UpnpDevice upnpDevice);
}
