/*
 * Maps a nextchange element to its end-period value and its temperature change; both read as 0
 * when absent.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element
public class NextChange {

    @Element(name = "endperiod", required = false)
    private int endPeriod;

    @Element(name = "tchange", required = false)
    private int temperatureChange;

    public int getEndPeriod() {
        return endPeriod;
    }

    public int getTemperatureChange() {
        return temperatureChange;
    }

}
