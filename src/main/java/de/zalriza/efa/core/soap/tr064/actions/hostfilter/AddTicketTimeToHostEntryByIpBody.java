package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Request body; its reply is AddTicketTimeToHostEntryByIpResponse. Strict false lets Simple XML
 * skip unmapped child elements.
 */
@Root(name = "AddTicketTimeToHostEntryByIp", strict = false)
public class AddTicketTimeToHostEntryByIpBody {

    @Element(name = "NewIPv4Address")
    private String ipv4Address;

    public AddTicketTimeToHostEntryByIpBody() {
    }
}
