/*
 * Request body for the DisallowWANAccessByIP action, which Simple XML writes with two child
 * elements, NewDisallow and NewIPv4Address.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DisallowWANAccessByIP", strict = false)
public class DisallowWanAccessByIp {

    /**
     * Written as the int's decimal text; if it is never set, it goes out as 0.
     */
    @Element(name = "NewDisallow")
    private int disallow;

    @Element(name = "NewIPv4Address")
    private String ipv4Address;

    public DisallowWanAccessByIp() {
    }
}
