/*
 * Request that pairs a friendly name with the MAC address it applies to.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyNameByMAC")
public class SetFriendlyNameByMac {

    @Element(name = "NewX_AVM-DE_FriendlyName")
    private String friendlyName;

    @Element(name = "NewMACAddress")
    private String macAddress;

    /**
     * Leaves both required fields null, so each must be set before writing succeeds.
     */
    public SetFriendlyNameByMac() {
    }
}
