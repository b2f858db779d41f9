package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 storage client (no action of it is called yet).
 */
public class ConnectionService extends BaseNetworkClient<SoapServiceManager> {
    public ConnectionService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
