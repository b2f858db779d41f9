/*
 * Request body for ResetEvent carrying one integer event id as NewEventId.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ResetEvent")
public class ResetEvent {
    @Element(name = "NewEventId")
    private int eventId;
}
