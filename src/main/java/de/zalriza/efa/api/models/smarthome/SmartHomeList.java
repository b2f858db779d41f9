/*
 * Root of a devicelist document, holding inline device and group entries and a required version
 * attribute. Because strict is false, other content is skipped.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "devicelist", strict = false)
public class SmartHomeList {
    @ElementList(inline = true, entry = "device", required = false)
    private List<SmartHomeDevice> devices;

    @ElementList(inline = true, entry = "group", required = false)
    private List<SmartHomeGroup> groups;

    @Attribute
    private int version;

    /**
     * Returns an immutable empty list when no device entries were parsed, so callers can iterate
     * without a null check; getGroups follows the same rule.
     */
    public List<SmartHomeDevice> getDevices() {
        return this.devices == null ? Collections.emptyList() : devices;
    }

    public List<SmartHomeGroup> getGroups() {
        return this.groups == null ? Collections.emptyList() : groups;
    }
}
