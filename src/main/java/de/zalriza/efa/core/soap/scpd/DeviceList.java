/*
 * Holds a list of devices bound to one element.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.List;

import org.simpleframework.xml.Element;

public class DeviceList {
    @Element
    public List<Device> deviceList;
}
