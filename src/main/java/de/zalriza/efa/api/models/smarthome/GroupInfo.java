/*
 * Holds a group's required master device id and an optional members string, which is returned as
 * raw text.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element
public class GroupInfo {
    @Element(name = "masterdeviceid")
    private Integer masterDeviceId;

    @Element(required = false)
    private String members;

    public String getMembers() {
        return members;
    }
}
