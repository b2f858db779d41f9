/*
 * Maps a triggerlist root element to its trigger children. The required version attribute must
 * parse as an int, or the whole list fails.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "triggerlist", strict = false)
public class SmartHomeTriggerList {
    @Attribute
    private int version;

    /**
     * Entries sit directly under the root. With no trigger elements the field stays null, so
     * callers of getTriggers must handle null.
     */
    @ElementList(entry = "trigger", inline = true, required = false)
    private List<SmartHomeTrigger> triggers;

    public List<SmartHomeTrigger> getTriggers() {
        return triggers;
    }
}
