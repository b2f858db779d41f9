/*
 * Maps a trigger element with an identifier, an active flag and a name. Non-strict parsing skips
 * unknown content. The active flag is stored as an int and turned into a boolean only when asked.
 */
package de.zalriza.efa.api.models.smarthome;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "trigger", strict = false)
public class SmartHomeTrigger {
    @Attribute(name = "identifier")
    private String identifier;

    /**
     * Required attribute; parsing fails if it is missing or is not an integer.
     */
    @Attribute(name = "active")
    private int active;

    @Element(name = "name")
    private String name;

    public SmartHomeTrigger() {}

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Conversion is left to IntBooleanConverter and runs on every call, so the raw int is never
     * changed.
     */
    public boolean isActive() {
        return IntBooleanConverter.intToBoolean(active);
    }
}
