package app.upnp;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.scpd.SoapDescLoader;
import de.zalriza.efa.core.soap.upnp.actions.wancommoninterfaceconfig.GetDsliteStatus;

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

    /** The DS-Lite status of the box's WAN interface; FeatureUnavailableException when the box doesn't describe it. */
    public boolean isDsliteActive() {
        return HttpResponseHandler.handle(execute(client.getServices().getDsliteService().getDsliteStatus(new GetDsliteStatus())), config).isActive();
    }
}
