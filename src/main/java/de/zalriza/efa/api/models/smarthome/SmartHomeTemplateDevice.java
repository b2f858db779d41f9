/*
 * Maps a device element whose identifier attribute is required and read as text.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Attribute;

public class SmartHomeTemplateDevice {
    @Attribute(name = "identifier")
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
