/*
 * Reads the GetTicketIDStatusResponse reply and keeps NewTicketIDStatus as unparsed text in
 * rawStatus.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetTicketIDStatusResponse", strict = false)
public class GetTicketStatusResponse {

    /**
     * Required by default, so a reply without this element fails to deserialize.
     */
    @Element(name = "NewTicketIDStatus")
    private String rawStatus;

    public GetTicketStatusResponse() {
    }
}
