/*
 * Request that assigns a host name to a MAC address; both elements are required, so neither field
 * may stay null when the request is written.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetHostNameByMACAddress")
public class SetHostNameByMacAddress {

    @Element(name = "NewHostName")
    private String hostName;

    @Element(name = "NewMACAddress")
    private String macAddress;

    public SetHostNameByMacAddress() {
    }
}
