/*
 * Reports whether the box's TR-064 description for the Internet gateway device type can be loaded,
 * by running a description loader built from the inherited config and turning any failure into
 * false.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.scpd.SoapDescLoader;

/**
 * Checks that the box's TR-064 description can be fetched.
 */
public class Tr064DescriptionService extends BaseNetworkClient<SoapServiceManager> {
    private static final String GATEWAY = "urn:dslforum-org:device:InternetGatewayDevice:1";

    public Tr064DescriptionService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public boolean isTr064DescriptionAvailable() {
        try {
            // A new loader is built on each call; a null result counts as unavailable.
            return new SoapDescLoader(config.getSoapDescriptionsCache().getSoapDescService(), config).load(GATEWAY) != null;
        } catch (Exception e) {
            // Any exception ends in false, not only network errors, and only its message is logged
            // at debug level.
            logger.d("TR-064 description not available: " + e.getMessage());
            return false;
        }
    }
}
