/*
 * Reads how the box can be reached from outside: dynamic DNS, the external IPv4 and IPv6
 * addresses, the remote access info and a summary. Each call returns its own response model.
 */
package app.api;

import de.zalriza.efa.api.models.appregistration.RemoteAccessSummaryResponse;
import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpAddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpV6AddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse;

/**
 * How the box can be reached from the internet.
 */
public interface RemoteAccessApi {
    GetDdnsInfoResponse getDdnsInfo();

    GetExternalIpAddressResponse getExternalIpAddress();

    GetBranoLiaInfoResponse getBranoLiaInfo();

    /**
     * IPv6 has its own call and response type; getExternalIpAddress does not cover it.
     */
    GetExternalIpV6AddressResponse getExternalIpV6Address();

    RemoteAccessSummaryResponse getRemoteAccessSummary();

    GetRemoteAccessInfoResponse getRemoteAccessInfo();
}
