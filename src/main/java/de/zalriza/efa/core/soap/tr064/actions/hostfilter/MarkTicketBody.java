/*
 * Request with no arguments, written as an empty MarkTicket element.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Root;

@Root(name = "MarkTicket", strict = false)
public class MarkTicketBody {
}
