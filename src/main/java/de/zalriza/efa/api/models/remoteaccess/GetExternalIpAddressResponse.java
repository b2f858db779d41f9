/*
 * Simple XML binding for the reply carrying the external IPv4 address, exposed through one getter.
 */
package de.zalriza.efa.api.models.remoteaccess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetExternalIPAddressResponse", strict = false)
public class GetExternalIpAddressResponse {

    @Element(name = "NewExternalIPAddress", required = false)
    private String externalIpAddress;

    /**
     * Returns null when the NewExternalIPAddress element is absent, since the field has no
     * initialiser.
     */
    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    @Override
    public String toString() {
        return "GetExternalIpAddressResponse{" +
                "externalIpAddress='" + externalIpAddress + '\'' +
                '}';
    }
}
