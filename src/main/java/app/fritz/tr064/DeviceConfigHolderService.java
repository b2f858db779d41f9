package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 media server client on the shared device configuration (no action of it is called yet).
 */
public class DeviceConfigHolderService extends BaseNetworkClient<SoapServiceManager> {
    public DeviceConfigHolderService(SoapServiceManager soapClient, DeviceConfigService deviceConfigService) {
        super(soapClient);
    }
}
