package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;
import app.api.TokenApi;

/**
 * TR-064 user token client (no action of it is called yet).
 */
public class TokenService extends BaseNetworkClient<SoapServiceManager> implements TokenApi {
    public TokenService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
