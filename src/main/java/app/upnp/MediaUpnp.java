package app.upnp;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * The box's SAT>IP media service (no action of it is called yet).
 */
public class MediaUpnp extends BaseNetworkClient<SoapServiceManager> {
    public MediaUpnp(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
