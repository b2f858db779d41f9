package app.api;

import de.zalriza.efa.api.models.finder.BoxInfo;
import de.zalriza.efa.api.models.finder.UpnpDevice;

import discovery.DeviceChange.ChangeType;

/**
 * Listener of the box search: devices, boxes made of them, and the end of the search. A listener
 * overrides the calls it needs.
 */
public interface DeviceListener extends UpnpDeviceListener {
    default void onSearchFinished() {
    }

    default void onBoxFound(BoxInfo box) {
    }

    default void onBoxLost(BoxInfo box) {
    }

    default void onDeviceChanged(ChangeType changeType, BoxInfo boxInfo, UpnpDevice device) {
    }
}
