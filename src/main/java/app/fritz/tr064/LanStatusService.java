package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 host filter client (no action of it is called yet).
 */
public class LanStatusService extends BaseNetworkClient<SoapServiceManager> {
    public LanStatusService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
