/*
 * Maps a root element holding inline Call entries and a required timestamp. Non-strict parsing
 * skips everything else.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class CallList {
    /**
     * Not annotated, so XML reading never sets it; it starts as false.
     */
    private boolean loaded = false;

    @ElementList(entry = "Call", inline = true, required = false)
    private List<Call> calls;

    /**
     * Required; parsing fails without a numeric timestamp element.
     */
    @Element(name = "timestamp")
    private long timestamp;
}
