/*
 * Request that pairs a friendly name with the IP address it applies to.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyNameByIP")
public class SetFriendlyNameByIp {

    @Element(name = "NewX_AVM-DE_FriendlyName")
    private String friendlyName;

    @Element(name = "NewIPAddress")
    private String ipAddress;

    /**
     * Both fields start as null, and because both are required, each must be set before
     * serialization succeeds.
     */
    public SetFriendlyNameByIp() {
    }
}
