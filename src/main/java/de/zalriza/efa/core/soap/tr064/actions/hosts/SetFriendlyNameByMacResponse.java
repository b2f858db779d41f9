/*
 * Maps an empty reply; toString returns constant text because nothing is read into the object.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyNameByMACResponse")
public class SetFriendlyNameByMacResponse {

    @Override
    public String toString() {
        return "SetFriendlyNameByMacResponse{ }";
    }
}
