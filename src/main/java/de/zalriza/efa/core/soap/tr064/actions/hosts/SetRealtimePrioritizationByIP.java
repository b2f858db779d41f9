/*
 * Request that sets prioritization for one IP address; the int field active is written as the
 * priority element.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetPrioritizationByIP")
public class SetRealtimePrioritizationByIP {

    /**
     * Written as its decimal value; an instance where it is never set sends 0.
     */
    @Element(name = "NewX_AVM-DE_Priority")
    private int active;

    @Element(name = "NewIPAddress")
    private String ipAddress;

    public SetRealtimePrioritizationByIP() {
    }
}
