/*
 * Reads the MarkTicketResponse reply and stores the NewTicketID value in id.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MarkTicketResponse", strict = false)
public class MarkTicketResponse {

    /**
     * Private with no accessor in this class; Simple XML sets it by reflection.
     */
    @Element(name = "NewTicketID")
    private String id;

    public MarkTicketResponse() {
    }
}
