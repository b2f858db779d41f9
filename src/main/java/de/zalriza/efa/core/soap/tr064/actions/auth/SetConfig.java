/*
 * Holds NewAction as a plain String, so whatever text is set is sent unchanged. toString prints
 * the text quoted.
 */
package de.zalriza.efa.core.soap.tr064.actions.auth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Serialized under the action's name, SetConfig.
 */
@Root(name = "SetConfig")
public class SetConfig {
    @Element(name = "NewAction")
    private String action;

    @Override
    public String toString() {
        return "SetConfig{" +
                "action='" + action + '\'' +
                '}';
    }
}
