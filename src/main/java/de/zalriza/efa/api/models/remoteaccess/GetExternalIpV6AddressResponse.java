/*
 * Simple XML binding for the external IPv6 address reply, which also carries the prefix length and
 * the valid and preferred lifetimes. hasExternalIpV6Address lets callers check for an address
 * before reading it.
 */
package de.zalriza.efa.api.models.remoteaccess;

import app.net.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM_DE_GetExternalIPv6AddressResponse", strict = false)
public class GetExternalIpV6AddressResponse {

    /**
     * Only the address is optional. The three integers below are required, so a reply lacking any
     * of them fails to parse.
     */
    @Element(name = "NewExternalIPv6Address", required = false)
    private String externalIpV6Address = "";
    @Element(name = "NewPrefixLength")
    private int prefixLength;
    @Element(name = "NewValidLifetime")
    private int validLifetime;
    @Element(name = "NewPreferedLifetime")
    private int preferedLifetime;

    public String getExternalIpV6Address() {
        return externalIpV6Address;
    }
    /**
     * Negates StringUtils.isEmpty on the stored address, which is non-null whenever the element
     * was absent because of the initialiser.
     */
    public boolean hasExternalIpV6Address(){
        return !StringUtils.isEmpty(externalIpV6Address);
    }

    @Override
    public String toString() {
        return "GetExternalIpV6AddressResponse{" +
                "externalIpV6Address='" + externalIpV6Address + '\'' +
                ", prefixLength=" + prefixLength +
                ", validLifetime=" + validLifetime +
                ", preferedLifetime=" + preferedLifetime +
                '}';
    }
}
