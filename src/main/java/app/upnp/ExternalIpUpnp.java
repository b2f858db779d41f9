/*
 * Fetches the box's external IPv4 and IPv6 addresses through SOAP actions on the extra service
 * that the SoapServiceManager exposes. Each getter builds an empty request action and runs it
 * through the inherited execute. It then hands the result and the inherited config to
 * HttpResponseHandler, which returns the typed response.
 */
package app.upnp;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpAddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpV6AddressResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.upnp.actions.wanipconnection.GetExternalIpAddress;
import de.zalriza.efa.core.soap.upnp.actions.wanipconnection.GetExternalIpV6Address;

/**
 * The box's external addresses over its UPnP internet gateway device.
 */
public class ExternalIpUpnp extends BaseNetworkClient<SoapServiceManager> {
    public ExternalIpUpnp(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public GetExternalIpAddressResponse getExternalIpAddress() {
        // A new request object is built on each call, so calls share no request state.
        return HttpResponseHandler.handle(execute(client.getServices().getExtraService().getExternalIpAddress(new GetExternalIpAddress())), config);
    }

    public GetExternalIpV6AddressResponse getExternalIpV6Address() {
        return HttpResponseHandler.handle(execute(client.getServices().getExtraService().getExternalIpv6Address(new GetExternalIpV6Address())), config);
    }
}
