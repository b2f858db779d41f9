package de.zalriza.efa.core.soap.tr064.actions.auth;

import org.simpleframework.xml.Element;

/**
 * Carries no Root annotation, so the serialized element name comes from the class.
 */
public class SetConfig {
    /**
     * Expected to hold a lower-case AuthAction value such as "start".
     */
    @Element(name = "NewAction")
    private String action;

    @Override
    public String toString() {
        return "SetConfig{" +
                "action='" + action + '\'' +
                '}';
    }
}
