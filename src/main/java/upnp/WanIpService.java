/*
 * Retrofit interface for two UPnP SOAP calls on the same WANIPConn1 control path of an internet
 * gateway device. Each call posts an action body and returns a Call for the parsed response. The
 * path is identical for both, so only the SOAPACTION header tells the device which action to run.
 */
package upnp;

import de.zalriza.efa.api.models.remoteaccess.GetExternalIpAddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpV6AddressResponse;
import de.zalriza.efa.core.soap.upnp.actions.wanipconnection.GetExternalIpAddress;
import de.zalriza.efa.core.soap.upnp.actions.wanipconnection.GetExternalIpV6Address;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

public interface WanIpService {

    /**
     * The X_-prefixed action name marks a vendor extension of WANIPConnection that asks for the
     * external IPv6 address.
     */
    @Headers({
            "SOAPACTION: urn:schemas-upnp-org:service:WANIPConnection:1#X_AVM_DE_GetExternalIPv6Address",
            "SOAPIF: urn:schemas-upnp-org:device:InternetGatewayDevice:1"
    })
    @POST("/igdupnp/control/WANIPConn1")
    Call<GetExternalIpV6AddressResponse>
    getExternalIpv6Address(@Body GetExternalIpV6Address getExternalIpv6Address);

    /**
     * Standard WANIPConnection action for the external IPv4 address; it differs from the IPv6 call
     * only in its header and body types.
     */
    @Headers({
            "SOAPACTION: urn:schemas-upnp-org:service:WANIPConnection:1#GetExternalIPAddress",
            "SOAPIF: urn:schemas-upnp-org:device:InternetGatewayDevice:1"
    })
    @POST("/igdupnp/control/WANIPConn1")
    Call<GetExternalIpAddressResponse>
    getExternalIpAddress(@Body GetExternalIpAddress getExternalIpAddress);
}
