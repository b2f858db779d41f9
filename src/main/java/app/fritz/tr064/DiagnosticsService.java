package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 WAN common interface client (no action of it is called yet).
 */
public class DiagnosticsService extends BaseNetworkClient<SoapServiceManager> {
    public DiagnosticsService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
