/*
 * Turns a colorcontrol element's raw integer attributes and elements into richer values. The
 * supported modes arrive as a bit mask, which ColorMode.fromBitMask decodes into a set on each
 * read. The -1 defaults on the int fields mark an attribute or element that was absent. The
 * tri-state getters map -1 to null, 1 to true and any other value to false.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.EnumSet;
import java.util.Set;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class ColorControl {
    @Attribute(name = "supported_modes", required = false)
    private int supportedModes = -1;
    public enum ColorMode {
        UNKNOWN(-1), RGB(0), XY(1), COLOR_TEMPERATURE(2);

        private final int mask;

        private ColorMode(int bitIndex) {
            // Each known mode stores a one-bit mask built from its bit index, so RGB is 1, XY is 2
            // and COLOR_TEMPERATURE is 4; UNKNOWN keeps -1, which has every bit set.
            this.mask = bitIndex == -1 ? -1 : 1 << bitIndex;
        }

        public static int toInt(ColorMode colorMode) {
            return colorMode.mask;
        }

        /**
         * Matches one exact mask value, not a set of bits: fromInt(2) gives XY, while fromInt(3)
         * or fromInt(0) gives UNKNOWN.
         */
        public static ColorMode fromInt(int mask) {
            for (ColorMode mode : ColorMode.values()) {
                if (mode.mask == mask) {
                    return mode;
                }
            }
            return UNKNOWN;
        }

        /**
         * Adds each known mode whose bit is set and ORs those bits into validMask. UNKNOWN is
         * added when the input has bits that no known mode explains. For 5, RGB (1) and
         * COLOR_TEMPERATURE (4) match, validMask is 5 and the set is {RGB, COLOR_TEMPERATURE}. For
         * 9, bit 8 is left over, so UNKNOWN joins RGB. For 0, the set is empty.
         */
        public static Set<ColorMode> fromBitMask(int bitMask) {
            EnumSet<ColorMode> modes = EnumSet.noneOf(ColorMode.class);
            int validMask = 0;
            for (ColorMode mode : ColorMode.values()) {
                if (mode != UNKNOWN) {
                    int maskVal = mode.mask;
                    if ((bitMask & maskVal) == maskVal) {
                        validMask |= maskVal;
                        modes.add(mode);
                    }
                }
            }
            if (validMask != bitMask) {
                modes.add(UNKNOWN);
            }
            return modes;
        }
    }

    /**
     * @return mode or {@link de.zalriza.efa.api.models.smarthome.ColorControl.ColorMode#UNKNOWN} if not set
     */
    public ColorMode getCurrentMode() {
        return currentMode == null ? ColorMode.UNKNOWN : currentMode;
    }

    @Attribute(empty = "0", name = "current_mode", required = false)
    private ColorMode currentMode = ColorMode.UNKNOWN;

    /**
     * Unlike the fields around it, this has no -1 default, so a missing temperature reads as 0.
     */
    @Element(name = "temperature", required = false)
    private int temperature;

    /**
     * value indicates that custom color configuration is supported.
     */
    @Attribute(name = "fullcolorsupport", required = false)
    private int isCustomColorConfigurationSupported = -1;

    /**
     * @return `false` or `true` depending on whether color configuration is supported.<br>
     * Might occasionally be `null` if there's no info.
     */
    public Boolean getIsCustomColorConfigurationSupported() {
        // -1 is the field default and stays when the attribute is missing, so it yields null; 1
        // gives true and any other value, such as 0, gives false.
        if (isCustomColorConfigurationSupported == -1) {
            return null;
        }
        return isCustomColorConfigurationSupported == 1;
    }

    @Attribute(name = "mapped", required = false)
    private int isDefaultColorActive = -1;

    /**
     * @return `false` or `true` depending on whether currently using a default color-setting
     */
    public Boolean getIsDefaultColorActive() {
        // Same tri-state rule as the custom color flag: -1 gives null, 1 gives true, anything else
        // gives false.
        if (isDefaultColorActive == -1) {
            return null;
        }
        return isDefaultColorActive == 1;
    }

    /**
     * Decodes the mask again on each call. With the field's default of -1 every known mode matches
     * and validMask is 7, so UNKNOWN is added as well.
     */
    public Set<ColorMode> getSupportedModes() {
        return ColorMode.fromBitMask(supportedModes);
    }

    /**
     * These four values default to -1, which the getters return unchanged when the elements are
     * missing.
     */
    @Element(name = "hue", required = false)
    private int hueDefaultColorValue = -1;

    @Element(name = "saturation", required = false)
    private int saturationDefaultColorValue = -1;

    @Element(name = "unmapped_hue", required = false)
    private int hueCustomValue = -1;

    @Element(name = "unmapped_saturation", required = false)
    private int saturationCustomValue = -1;

    public int getHueDefaultColorValue() {
        return hueDefaultColorValue;
    }

    public int getHueCustomValue() {
        return hueCustomValue;
    }

    public int getSaturationDefaultColorValue() {
        return saturationDefaultColorValue;
    }

    public int getSaturationCustomValue() {
        return saturationCustomValue;
    }

    public int getTemperature() {
        return temperature;
    }
}
