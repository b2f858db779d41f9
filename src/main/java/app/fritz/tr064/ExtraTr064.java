package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 media client (no action of it is called yet).
 */
public class ExtraTr064 extends BaseNetworkClient<SoapServiceManager> {
    public ExtraTr064(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
