/*
 * Maps an empty reply; any child elements in it are ignored.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Root;

@Root(name = "DiscardAllTicketsResponse", strict = false)
public class DiscardAllTicketsResponse {
}
