/*
 * Simple XML binding for the dynamic DNS info reply, in which every element is optional. Strings
 * that are absent stay null, and an absent NewEnabled leaves enabled at 0. Only the domain and the
 * enabled flag are exposed, while toString prints all ten fields.
 */
package de.zalriza.efa.api.models.remoteaccess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetDDNSInfoResponse", strict = false)
public class GetDdnsInfoResponse {

    /**
     * Because this is a primitive, a missing element reads as 0, which isEnabled reports as false.
     */
    @Element(name = "NewEnabled", required = false)
    private int enabled;
    @Element(name = "NewProviderName", required = false)
    private String providerName;
    @Element(name = "NewUpdateURL", required = false)
    private String updateUrl;
    @Element(name = "NewDomain", required = false)
    private String domain;
    @Element(name = "NewStatusIPv4", required = false)
    private String statusIPv4;
    @Element(name = "NewStatusIPv6", required = false)
    private String statusIPv6;
    @Element(name = "NewUsername", required = false)
    private String username;
    @Element(name = "NewMode", required = false)
    private String mode;
    @Element(name = "NewServerIPv4", required = false)
    private String serverIPv4;
    @Element(name = "NewServerIPv6", required = false)
    private String serverIPv6;

    /**
     * Returns null when the reply had no NewDomain element.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Only exactly 1 counts as enabled, so 0, 2 and -1 all give false. The value is compared
     * directly here rather than passed through IntBooleanConverter.
     */
    public boolean isEnabled() {
        return 1 == enabled;
    }

    @Override
    public String toString() {
        return "GetDDNSInfoResponse{" +
                "enabled=" + enabled +
                ", providerName='" + providerName + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", domain='" + domain + '\'' +
                ", statusIPv4='" + statusIPv4 + '\'' +
                ", statusIPv6='" + statusIPv6 + '\'' +
                ", username='" + username + '\'' +
                ", mode='" + mode + '\'' +
                ", serverIPv4='" + serverIPv4 + '\'' +
                ", serverIPv6='" + serverIPv6 + '\'' +
                '}';
    }
}
