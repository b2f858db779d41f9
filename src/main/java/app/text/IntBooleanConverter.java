package app.text;

/**
 * Converter for transforming between {@link Integer} and {@link Boolean} representation.
 * 0 = false, 1 = true
 */
public class IntBooleanConverter {

    /**
     * Converts Integer (0 or 1) to Boolean.
     *
     * @param value Integer value (0 = false, 1 = true)
     * @return Boolean representation
     */
    public static Boolean intToBoolean(Integer value) {
        // Any value other than 1 yields false, so 2 and -1 map to false; a null argument throws on
        // unboxing.
        return value == 1 ? true : false;
    }

    /**
     * Converts Boolean to Integer (0 or 1).
     *
     * @param value Boolean value
     * @return Integer representation (0 = false, 1 = true)
     */
    public static Integer booleanToInt(Boolean value) {
        // A null argument throws on unboxing.
        return value ? 1 : 0;
    }

    /**
     * Converts Integer to Boolean (nullable).
     * Returns null if input is null.
     *
     * @param value Integer value or null
     * @return Boolean representation or null
     */
    public static Boolean intToNullableBoolean(Integer value) {
        if (value == null) {
            return null;
        }
        // As in intToBoolean, only 1 maps to true.
        return value == 1 ? true : false;
    }
}
