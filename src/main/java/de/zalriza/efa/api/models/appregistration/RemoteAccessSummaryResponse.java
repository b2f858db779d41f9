/*
 * Filled by Simple XML from the box's reply; strict = false skips unknown elements and every field
 * is optional, so an absent address stays null and an absent flag stays 0. The two flag getters
 * are true only for the value 1. The external IPv6 address is the only field with a setter, so a
 * caller can replace it after parsing.
 */
package de.zalriza.efa.api.models.appregistration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The AppSetup GetAppRemoteInfo response: the addresses the app can reach the box under.
 */
@Root(name = "GetAppRemoteInfoResponse", strict = false)
public class RemoteAccessSummaryResponse {
    @Element(name = "NewIPAddress", required = false)
    private String localIpAddress;

    @Element(name = "NewExternalIPAddress", required = false)
    private String externalIpAddress;

    @Element(name = "NewExternalIPv6Address", required = false)
    private String externalIpV6Address;

    @Element(name = "NewRemoteAccessDDNSEnabled", required = false)
    private int ddnsEnabled;

    @Element(name = "NewRemoteAccessDDNSDomain", required = false)
    private String ddnsAddress;

    @Element(name = "NewBranoLiaEnabled", required = false)
    private int branoLiaEnabled;

    @Element(name = "NewBranoLiaDynDNSName", required = false)
    private String branoLiaAddress;

    public String getLocalIpAddress() {
        return localIpAddress;
    }

    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    public String getExternalIpV6Address() {
        return externalIpV6Address;
    }

    public void setExternalIpV6Address(String externalIpV6Address) {
        this.externalIpV6Address = externalIpV6Address;
    }

    public boolean isDdnsEnabled() {
        return ddnsEnabled == 1;
    }

    /**
     * Returns the domain as sent, whether or not isDdnsEnabled is true; the same holds for the
     * BranoLia name.
     */
    public String getDdnsAddress() {
        return ddnsAddress;
    }

    public boolean isBranoLiaEnabled() {
        return branoLiaEnabled == 1;
    }

    public String getBranoLiaAddress() {
        return branoLiaAddress;
    }
}
