/*
 * Names colour resources for temperature display: four role colours plus one colour per half step,
 * by field name from 8_0 to 28_0. No R is imported, so R here is the R class of this same res
 * package.
 */
package res;

/** Colour resource ids of the temperature levels, by the names the code uses. */
public final class TemperatureConstants {
    /**
     * The private constructor, with the final class, keeps this holder from being instantiated or
     * extended; its ids are only read statically.
     */
    private TemperatureConstants() {}

    /**
     * The four role fields are independent of the step fields below; nothing here links, for
     * example, temperatureMinimum to temperature_8_0.
     */
    public static final int temperatureDefault = R.color.temperature_constants_temperatureDefault;
    public static final int temperatureHighlight = R.color.temperature_constants_temperatureHighlight;
    public static final int temperatureMaximum = R.color.temperature_constants_temperatureMaximum;
    public static final int temperatureMinimum = R.color.temperature_constants_temperatureMinimum;
    /**
     * Step fields write the point as an underscore, so temperature_21_5 stands for 21.5 and maps
     * to resource temperature_constants_t_21_5; there are 41 of them, one per 0.5 from 8.0 to
     * 28.0.
     */
    public static final int temperature_10_0 = R.color.temperature_constants_t_10_0;
    public static final int temperature_10_5 = R.color.temperature_constants_t_10_5;
    public static final int temperature_11_0 = R.color.temperature_constants_t_11_0;
    public static final int temperature_11_5 = R.color.temperature_constants_t_11_5;
    public static final int temperature_12_0 = R.color.temperature_constants_t_12_0;
    public static final int temperature_12_5 = R.color.temperature_constants_t_12_5;
    public static final int temperature_13_0 = R.color.temperature_constants_t_13_0;
    public static final int temperature_13_5 = R.color.temperature_constants_t_13_5;
    public static final int temperature_14_0 = R.color.temperature_constants_t_14_0;
    public static final int temperature_14_5 = R.color.temperature_constants_t_14_5;
    public static final int temperature_15_0 = R.color.temperature_constants_t_15_0;
    public static final int temperature_15_5 = R.color.temperature_constants_t_15_5;
    public static final int temperature_16_0 = R.color.temperature_constants_t_16_0;
    public static final int temperature_16_5 = R.color.temperature_constants_t_16_5;
    public static final int temperature_17_0 = R.color.temperature_constants_t_17_0;
    public static final int temperature_17_5 = R.color.temperature_constants_t_17_5;
    public static final int temperature_18_0 = R.color.temperature_constants_t_18_0;
    public static final int temperature_18_5 = R.color.temperature_constants_t_18_5;
    public static final int temperature_19_0 = R.color.temperature_constants_t_19_0;
    public static final int temperature_19_5 = R.color.temperature_constants_t_19_5;
    public static final int temperature_20_0 = R.color.temperature_constants_t_20_0;
    public static final int temperature_20_5 = R.color.temperature_constants_t_20_5;
    public static final int temperature_21_0 = R.color.temperature_constants_t_21_0;
    public static final int temperature_21_5 = R.color.temperature_constants_t_21_5;
    public static final int temperature_22_0 = R.color.temperature_constants_t_22_0;
    public static final int temperature_22_5 = R.color.temperature_constants_t_22_5;
    public static final int temperature_23_0 = R.color.temperature_constants_t_23_0;
    public static final int temperature_23_5 = R.color.temperature_constants_t_23_5;
    public static final int temperature_24_0 = R.color.temperature_constants_t_24_0;
    public static final int temperature_24_5 = R.color.temperature_constants_t_24_5;
    public static final int temperature_25_0 = R.color.temperature_constants_t_25_0;
    public static final int temperature_25_5 = R.color.temperature_constants_t_25_5;
    public static final int temperature_26_0 = R.color.temperature_constants_t_26_0;
    public static final int temperature_26_5 = R.color.temperature_constants_t_26_5;
    /**
     * There is no field for values between steps such as 21.3, or outside the range such as 7.5 or
     * 28.5, so code that picks a field by value has to round or clamp first.
     */
    public static final int temperature_27_0 = R.color.temperature_constants_t_27_0;
    public static final int temperature_27_5 = R.color.temperature_constants_t_27_5;
    /**
     * 28_0 has no 28_5 partner, so the range ends on a whole step.
     */
    public static final int temperature_28_0 = R.color.temperature_constants_t_28_0;
    /**
     * The 8_x and 9_x fields come last because names are sorted as text, where 1 sorts before 8;
     * declaration order has no effect on the values.
     */
    public static final int temperature_8_0 = R.color.temperature_constants_t_8_0;
    public static final int temperature_8_5 = R.color.temperature_constants_t_8_5;
    public static final int temperature_9_0 = R.color.temperature_constants_t_9_0;
    public static final int temperature_9_5 = R.color.temperature_constants_t_9_5;
}
