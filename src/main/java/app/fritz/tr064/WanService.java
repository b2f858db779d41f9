package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 file links client (no action of it is called yet).
 */
public class WanService extends BaseNetworkClient<SoapServiceManager> {
    public WanService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
