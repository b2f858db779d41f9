/*
 * Maps one service entry of a device description. Its five elements are required. The parsed
 * action description is not read from XML; it is attached later with setScpd, which findAction
 * depends on.
 */
package de.zalriza.efa.core.soap.scpd;

import app.net.Preconditions;

import org.simpleframework.xml.Element;

public class Service {

    @Element
    public String serviceType;

    @Element
    public String serviceId;

    @Element
    public String controlURL;

    @Element
    public String eventSubURL;

    @Element
    public String SCPDURL;

    private Scpd scpd;

    /**
     * Searches for an Action within the action-list of the
     * Scpd of this Service instance.
     */
    public Action findAction(String actionName) {
        // setScpd must have been called with a non-null value first, because scpd is read here
        // without a check. The first action with an exactly equal name is returned, or null.
        Preconditions.checkNotEmpty(actionName, "actionName");

        for (final Action action : scpd.getActionList()) {
            if (action.name.equals(actionName)) {
                return action;
            }
        }
        return null;
    }

    public Scpd getScpd() {
        return this.scpd;
    }

    public void setScpd(final Scpd scpd) {
        this.scpd = scpd;
    }
}
