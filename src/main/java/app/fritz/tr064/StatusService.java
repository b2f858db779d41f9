package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;
import app.api.StatusApi;

/**
 * TR-064 status client (no action of it is called yet).
 */
public class StatusService extends BaseNetworkClient<SoapServiceManager> implements StatusApi {
    public StatusService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
