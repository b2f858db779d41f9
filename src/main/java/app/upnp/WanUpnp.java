package app.upnp;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.scpd.SoapDescLoader;

/**
 * Whether the box offers its UPnP internet gateway device.
 */
public class WanUpnp extends BaseNetworkClient<SoapServiceManager> {
    private static final String IGD = "urn:schemas-upnp-org:device:InternetGatewayDevice:1";

    public WanUpnp(SoapServiceManager soapClient) {
        super(soapClient);
    }

    /**
     * True when the box serves the UPnP gateway description (it does not while UPnP is off).
     */
    public boolean isEnabled() {
        try {
            return new SoapDescLoader(config.getSoapDescriptionsCache().getSoapDescService(), config).load(IGD) != null;
        } catch (Exception e) {
            logger.d("UPnP gateway description not available: " + e.getMessage());
            return false;
        }
    }
}
