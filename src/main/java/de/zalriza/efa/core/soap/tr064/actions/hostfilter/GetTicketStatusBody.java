/*
 * Request for GetTicketIDStatus that carries one NewTicketID element taken from ticketId.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetTicketIDStatus", strict = false)
public class GetTicketStatusBody {

    /**
     * Required by default, so a null ticketId makes serialization fail.
     */
    @Element(name = "NewTicketID")
    private String ticketId;

    public GetTicketStatusBody() {
    }
}
