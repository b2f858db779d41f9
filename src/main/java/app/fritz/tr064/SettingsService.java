package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * TR-064 time settings client (no action of it is called yet).
 */
public class SettingsService extends BaseNetworkClient<SoapServiceManager> {
    public SettingsService(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
