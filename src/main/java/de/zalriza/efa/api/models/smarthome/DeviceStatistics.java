/*
 * Maps a devicestats root into optional statistic modules for temperature, humidity, power and
 * voltage, plus a list of energy stats. Because strict is false, unknown elements are skipped. The
 * single modules are returned as parsed, while the energy entries are wrapped into new
 * StatisticModule objects on each read.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "devicestats", strict = false)
public class DeviceStatistics {

    @Element(name = "temperature", required = false)
    private StatisticModule temperature;

    @ElementList(name = "energy", required = false)
    private List<Stats> energy;

    @Element(name = "humidity", required = false)
    private StatisticModule humidity;

    @Element(name = "power", required = false)
    private StatisticModule power;

    @Element(name = "voltage", required = false)
    private StatisticModule voltage;

    /**
     * Returns an immutable empty list when the energy element was absent. Otherwise it returns a
     * new list with one StatisticModule built from each Stats entry, in the same order.
     */
    public List<StatisticModule> getEnergy() {
        if (this.energy == null) {
            return Collections.emptyList();
        }
        List<StatisticModule> statisticModuleList = new ArrayList<>(energy.size());
        for (Stats e : energy) {
            statisticModuleList.add(new StatisticModule(e));
        }
        return statisticModuleList;
    }

    public StatisticModule getHumidity() {
        return humidity;
    }

    public StatisticModule getPower() {
        return power;
    }

    public StatisticModule getTemperature() {
        return temperature;
    }

    public StatisticModule getVoltage() {
        return voltage;
    }
}
