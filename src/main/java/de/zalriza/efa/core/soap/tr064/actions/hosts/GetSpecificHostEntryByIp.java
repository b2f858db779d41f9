/*
 * Request that selects one host entry by address; the address goes out as NewIPAddress.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSpecificHostEntryByIP")
public class GetSpecificHostEntryByIp {

    @Element(name = "NewIPAddress")
    private String ipAddress;

    public GetSpecificHostEntryByIp() {
    }
}
