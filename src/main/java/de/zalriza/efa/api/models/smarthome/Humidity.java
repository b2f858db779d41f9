/*
 * Holds the relative humidity from an optional rel_humidity element, which stays null when absent.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element
public class Humidity {
    @Element(name = "rel_humidity", required = false)
    private Integer relativeHumidity;

    public Integer getRelativeHumidity() {
        return relativeHumidity;
    }
}
