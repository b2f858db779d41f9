/*
 * Request that sets a friendly name; the name is fixed when the object is built and is written as
 * one element.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetFriendlyName")
public class SetFriendlyName {

    @Element(name = "NewX_AVM-DE_FriendlyName")
    private final String friendlyName;

    /**
     * Stores the value as given and does not check it for null.
     */
    public SetFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
