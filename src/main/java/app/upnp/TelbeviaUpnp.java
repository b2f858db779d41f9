package app.upnp;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;

/**
 * The box's own UPnP device service (no action of it is called yet).
 */
public class TelbeviaUpnp extends BaseNetworkClient<SoapServiceManager> {
    public TelbeviaUpnp(SoapServiceManager soapClient) {
        super(soapClient);
    }
}
