package de.zalriza.efa.api.models.wlanconfiguration

/**
 * Supported WiFi standards
 *
 * @property value The internal representation
 * @see .UNKNOWN
 */
enum class WifiStandard(val value: String) {
    /**
     * The value strings are the exact tokens matched by parse, so changing one changes which input
     * maps to that constant.
     */
    B("b"),
    G("g"),
    N("n"),
    AC("ac"),
    AX("ax"),
    BE("be"),

    /**
     * An unrecognized WiFi standard
     */
    UNKNOWN("");

    /**
     * Both entry points share one parser; fromString exists as a static alias for Java callers.
     */
    companion object {
        /**
         * Try to parse a WiFi standard from its string-based internal representation.
         *
         * @param value The internal WiFi standard value
         * @return The parsed value or [.UNKNOWN] on failure
         */
        @JvmStatic
        fun fromString(value: String?): WifiStandard = parse(value)

        /**
         * Try to parse a WiFi standard from its string-based internal representation.
         *
         * @param wifiStandard The internal WiFi standard value
         * @return The parsed value or [.UNKNOWN] on failure
         */
        fun parse(wifiStandard: String?): WifiStandard {
            // Null, unmatched text and different case all fall to UNKNOWN, so "AX" or "ax " return
            // UNKNOWN while "ax" returns AX.
            return when (wifiStandard) {
                B.value -> B
                G.value -> G
                N.value -> N
                AC.value -> AC
                AX.value -> AX
                BE.value -> BE
                else -> UNKNOWN
            }
        }
    }
}
