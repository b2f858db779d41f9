/*
 * Maps an empty reply; toString returns constant text because the class has no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyNameResponse")
public class SetFriendlyNameResponse {

    @Override
    public String toString() {
        return "SetFriendlyNameResponse{ }";
    }
}
