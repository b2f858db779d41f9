/*
 * Maps an element with optional celsius and offset children. Both are ints that read as 0 when
 * absent.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element
public class Temperature {

    /**
     * The getter returns this value as parsed, with no adjustment.
     */
    @Element(required = false)
    private int celsius;

    @Element(required = false)
    private int offset;

    public int getCelsius() {
        return celsius;
    }
}
