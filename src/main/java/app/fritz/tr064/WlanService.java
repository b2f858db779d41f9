package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 WLANConfiguration client (no action of it is called yet).
 */
public class WlanService extends BaseNetworkClient<SoapServiceManager> {
    public WlanService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
