/*
 * Maps a colordefaults document into hue/saturation color groups and a list of color temperatures.
 * Groups under the hsdefaults path become ColorContainer entries, each holding HsvColor values.
 * Temperature entries sit in a private nested type that getColorTemperatureValues flattens into
 * plain integers.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "colordefaults")
public class ColorDefaults {

    @Element(name = "temperaturedefaults")
    private static class TemperatureDefaults {
        @Element(name = "temp")
        private static class ColorTemperature {
            @Attribute
            int value;
        }
        @ElementList(inline = true, entry = "temp", required = false)
        List<ColorTemperature> colorTemperatures;
    }

    @ElementList(inline = true, entry = "hs", required = false)
    @Path("hsdefaults")
    private List<ColorContainer> colorLists;

    @Element(name = "temperaturedefaults", required = false)
    private TemperatureDefaults temperatures;

    public List<ColorContainer> getColorLists() {
        return colorLists;
    }

    /**
     * Builds a new list on each call. It returns an empty list when the temperature section or its
     * entries are missing, so callers need no null check.
     */
    public List<Integer> getColorTemperatureValues() {
        List<Integer> values = new ArrayList<>();
        if (temperatures != null && temperatures.colorTemperatures != null) {
            for (TemperatureDefaults.ColorTemperature val : temperatures.colorTemperatures) {
                values.add(val.value);
            }
        }
        return values;
    }

    @Element(name = "hs")
    public static class ColorContainer {
        @Text(required = false)
        @Path("name")
        public String colorName;

        @Attribute(name = "enum", required = false)
        @Path("name")
        public int colorIdentifier;

        /**
         * hue_index here and sat_index below are required by default, so an entry that lacks one
         * fails to parse, unlike the optional fields.
         */
        @Attribute(name = "hue_index")
        public Integer hueIndex;

        @ElementList(inline = true, entry = "color", required = false)
        public List<HsvColor> colors;
    }

    @Element(name = "color")
    public static class HsvColor {
        @Attribute(name = "hue", required = false)
        public int hue;

        @Attribute(name = "sat", required = false)
        public int saturation;

        @Attribute(name = "sat_index")
        public Integer saturationIndex;

        @Attribute(name = "val", required = false)
        public int value;
    }
}
