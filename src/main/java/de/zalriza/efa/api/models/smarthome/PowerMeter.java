/*
 * Maps a powermeter element's energy, power and voltage children, named after the fields, into
 * ints that read as 0 when absent.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element
public class PowerMeter {
    @Element(required = false)
    private int energy;
    @Element(required = false)
    private int power;
    @Element(required = false)
    private int voltage;

    public int getEnergy() {
        return energy;
    }
    public int getPower() {
        return power;
    }
    public int getVoltage() {
        return voltage;
    }
}
