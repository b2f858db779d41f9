/*
 * Concrete device entry of a device list; it adds no fields and reports isGroup as false.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element(name = "device")
public class SmartHomeDevice extends SmartHomeBase {
    @Override
    public boolean isGroup() {
        return false;
    }
}
