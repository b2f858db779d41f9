/*
 * Reads the friendly-name reply; in the default strict mode, any unexpected child element makes
 * reading fail.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetFriendlyNameResponse")
public class GetFriendlyNameResponse {

    @Element(name = "NewX_AVM-DE_FriendlyName", required = true)
    private String friendlyName;

    @Override
    public String toString() {
        // Wraps the name in quotes, so a null field prints as 'null'.
        return "GetFriendlyNameResponse{" +
                "friendlyName='" + friendlyName + '\'' +
                '}';
    }
}
