/*
 * Maps an empty reply; toString returns fixed text because the class holds no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyNameByIPResponse")
public class SetFriendlyNameByIpResponse {

    public SetFriendlyNameByIpResponse() {
    }

    @Override
    public String toString() {
        return "SetFriendlyNameByIpResponse{ }";
    }
}
