package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 WLAN associated devices client (no action of it is called yet).
 */
public class WlanAssociationService extends BaseNetworkClient<SoapServiceManager> {
    public WlanAssociationService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
