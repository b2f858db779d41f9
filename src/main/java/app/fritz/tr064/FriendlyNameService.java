package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;
import app.api.FriendlyNameApi;

/**
 * TR-064 box name client (no action of it is called yet).
 */
public class FriendlyNameService extends BaseNetworkClient<SoapServiceManager> implements FriendlyNameApi {
    public FriendlyNameService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
