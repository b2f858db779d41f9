/*
 * Request with no arguments, written as an empty DiscardAllTickets element.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Root;

@Root(name = "DiscardAllTickets", strict = false)
public class DiscardAllTicketsBody {
}
