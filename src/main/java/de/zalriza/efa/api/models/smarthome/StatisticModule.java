/*
 * Wraps an optional stats element and turns its comma-separated text into a list of integers. Each
 * getter first checks whether stats is present. Count, grid and data time fall back to -1 when it
 * is absent, and the value list is then empty. Values are parsed again on every getValues call, so
 * the result is a new list each time.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;

public class StatisticModule {
    public StatisticModule() {

    }

    /**
     * Lets code other than the XML reader supply a Stats object directly.
     */
    protected StatisticModule(Stats stats) {
        this.stats = stats;
    }

    @Element(name = "stats", required = false)
    private Stats stats;

    /**
     * Maps "-" to null and otherwise parses a decimal int, for example "42" gives 42. Any text
     * Integer.valueOf rejects also gives null, such as "abc", "" or a number outside the int
     * range.
     */
    private Integer parseValue(String tmp) {
        if (tmp.equals("-")) {
            // Missing values are represented as a minus sign.
            return null;
        } else {
            try {
                return Integer.valueOf(tmp);
            } catch (NumberFormatException exception) {
                // fallback to null for values that can't be parsed.
                return null;
            }
        }
    }

    /**
     * Returns an empty list when no stats element was read. Otherwise each comma-separated piece
     * of the text becomes one entry, and unusable pieces keep their slot as null.
     */
    private List<Integer> parseValues() {
        if (stats == null) {
            return new ArrayList<>(0);
        }
        final List<Integer> values = new ArrayList<>();
        final String statsString = stats.getStats();
        // String.split drops trailing empty pieces, so "5,-,x," gives [5, null, null]. An empty
        // text still yields one piece and so [null].
        for (final String tmp : statsString.split(",")) {
            values.add(parseValue(tmp));
        }
        return values;
    }

    /**
     * -1 signals that no stats element was present.
     */
    public int getCount() {
        if (stats == null) {
            return -1;
        }
        return stats.getCount();
    }

    /**
     * Returns -1 when stats is absent. When stats is present but has no datatime attribute, the
     * result is null.
     */
    public Integer getDataTime() {
        if (stats == null) {
            return -1;
        }
        return stats.getDataTime();
    }

    public int getGrid() {
        if (stats == null) {
            return -1;
        }
        return stats.getGrid();
    }

    /**
     * Re-splits and re-parses the stats text on each call.
     */
    public List<Integer> getValues() {
        return parseValues();
    }

    public boolean hasStats() {
        return stats != null;
    }
}
