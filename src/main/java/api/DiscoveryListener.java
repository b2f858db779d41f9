package api;

import de.zalriza.efa.api.models.finder.UpnpDevice;

/**
 * Told by the device finder about found and lost UPnP devices and the end of a search.
 */
public interface DiscoveryListener {
    void onSearchFinished();

    void onDeviceFound(UpnpDevice device);

    void onDeviceLost(UpnpDevice device);
}
