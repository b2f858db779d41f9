/*
 * Simple XML binding for the reply to adding ticket time to a host entry by IP, holding four
 * integer counters.
 */
package de.zalriza.efa.api.models.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip reply elements that have no matching field.
 */
@Root(name = "AddTicketTimeToHostEntryByIpResponse", strict = false)
public class AddTicketTimeToHostEntryByIpResponse {

    @Element(name = "NewTicketValid")
    private Integer ticketValid;

    @Element(name = "NewTicketsInAdvance")
    private Integer ticketsInAdvance;

    @Element(name = "NewTimeMax")
    private Integer timeMax;

    @Element(name = "NewTimeUsed")
    private Integer timeUsed;
}
