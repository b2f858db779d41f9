/*
 * Request for GetWANAccessByIP, with the target address in NewIPv4Address.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetWANAccessByIP", strict = false)
public class GetWanAccessByIp {

    @Element(name = "NewIPv4Address")
    private String ipv4Address;

    /**
     * Simple XML calls this no-argument constructor when it builds instances by reflection.
     */
    public GetWanAccessByIp() {
    }
}
