package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 file sharing client on the shared device configuration (no action of it is called yet).
 */
public class DeviceConfigAccessService extends BaseNetworkClient<SoapServiceManager> {
    public DeviceConfigAccessService(SoapServiceManager soapClient, DeviceConfigService deviceConfigService) {
        super(soapClient);
    }
}
