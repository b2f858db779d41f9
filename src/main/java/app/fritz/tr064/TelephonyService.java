package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 telephony client (no action of it is called yet).
 */
public class TelephonyService extends BaseNetworkClient<SoapServiceManager> {
    public TelephonyService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
