/*
 * Holds three TR-064 wrappers; as NetworkServices builds them, two share one DeviceConfigService.
 * It has no methods and does no null checks, so it just carries these references.
 */
package app.feature;

import app.fritz.tr064.DeviceConfigAccessService;
import app.fritz.tr064.DeviceConfigHolderService;
import app.fritz.tr064.TelephonyService;

public class NetworkShareService {
    private final DeviceConfigAccessService fileSystem;
    private final TelephonyService shareConfig;
    private final DeviceConfigHolderService mediaServer;

    public NetworkShareService(DeviceConfigAccessService fileSystem, TelephonyService shareConfig, DeviceConfigHolderService mediaServer) {
        this.fileSystem = fileSystem;
        this.shareConfig = shareConfig;
        this.mediaServer = mediaServer;
    }
}
