/*
 * Group entry of a device list. It adds a synchronized flag and an optional groupinfo element to
 * the shared base mapping, and reports isGroup as true.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name="group")
public class SmartHomeGroup extends SmartHomeBase {

    @Override
    public boolean isGroup() {
        return true;
    }

    @Attribute(name = "synchronized", required = false)
    private int isSynchronizedGroup;

    @Element(name = "groupinfo", required = false)
    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
    /**
     * Only exactly 1 counts as synchronized; a missing attribute reads as 0 and gives false.
     */
    public boolean isSynchronizedGroup() {
        return 1 == isSynchronizedGroup;
    }
}
