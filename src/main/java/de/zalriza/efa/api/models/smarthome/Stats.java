/*
 * Holds one stats element. Its count and grid attributes are required ints, datatime is optional,
 * and the element's text is the raw comma-separated value string.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Stats {
    @Attribute(name = "count")
    private int count;

    /**
     * Integer rather than int, so an absent attribute leaves null instead of 0.
     */
    @Attribute(name = "datatime", required = false)
    private Integer dataTime;

    @Attribute(name = "grid")
    private int grid;

    private String stats;

    public int getCount() {
        return count;
    }

    public Integer getDataTime() {
        return dataTime;
    }

    public int getGrid() {
        return grid;
    }

    @Text
    public String getStats() {
        return stats;
    }

    @Text
    public void setStats(String stats) {
        this.stats = stats;
    }
}
