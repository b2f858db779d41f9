package de.zalriza.efa.api.models.wlanconfiguration

import java.util.Locale

/**
 * <table>
 * <caption>Reference table for the MLO modes</caption>
 * <thead><tr><th>Mode</th>
 * <th>Unspecific?</th>
 * <th>Single radio?</th>
 * <th>Multi radio?</th>
 * <th>Enhanced?</th>
 * <th>Simultaneous TX/RX?</th>
 * </tr></thead>
 * <tbody>
 * <tr><td>{@link #MLO_MODE_AUTO}</td><td>{@code true}</td><td>{@code false}</td><td>{@code false}</td><td>{@code false}</td><td>{@code false}</td></tr>
 * <tr><td>{@link #MLO_MODE_MLSR}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td><td>{@code false}</td><td>{@code false}</td></tr>
 * <tr><td>{@link #MLO_MODE_EMLSR_STR}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td><td>{@code true}</td><td>{@code true}</td></tr>
 * <tr><td>{@link #MLO_MODE_EMLSR_NSTR}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td></tr>
 * <tr><td>{@link #MLO_MODE_MLMR_STR}</td><td>{@code false}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td><td>{@code true}</td></tr>
 * <tr><td>{@link #MLO_MODE_MLMR_NSTR}</td><td>{@code false}</td><td>{@code false}</td><td>{@code true}</td><td>{@code false}</td><td>{@code false}</td></tr>
 * <tr><td>{@link #MLO_MODE_EMLMR_STR}</td><td>{@code false}</td><td>{@code false}</td><td>{@code true}</td><td>{@code true}</td><td>{@code true}</td></tr>
 * <tr><td>{@link #MLO_MODE_EMLMR_NSTR}</td><td>{@code false}</td><td>{@code false}</td><td>{@code true}</td><td>{@code true}</td><td>{@code false}</td></tr>
 * </tbody>
 * </table>
 */
enum class MloMode(
    /**
     * Specifies, that the MLO mode is not specified in more detail.
     * @see .MLO_MODE_AUTO
     *
     * @see .isUnspecificOrUnknown
     */
    val isUnspecific: Boolean,
    /**
     * Specifies, that the wireless devices can share only one radio at a time.
     *
     * @see .MLO_MODE_MLSR
     *
     * @see .MLO_MODE_EMLSR_STR
     *
     * @see .MLO_MODE_EMLSR_NSTR
     *
     * @see .isMultiRadio
     */
    val isSingleRadio: Boolean,
    /**
     * Specifies, that the wireless devices can share multiple radios at a time.
     *
     * @see .MLO_MODE_MLMR_STR
     *
     * @see .MLO_MODE_MLMR_NSTR
     *
     * @see .MLO_MODE_EMLMR_STR
     *
     * @see .MLO_MODE_EMLMR_NSTR
     *
     * @see .isSingleRadio
     */
    val isMultiRadio: Boolean,
    /**
     * Specifies, that the wireless devices can switch fast between multiple frequency bands so they can, for example,
     * handle multiple bands at a time, and there will not be any limitation of simultaneous multiple application
     * TIDs.<br></br>
     * Wireless devices with one chip can be assigned to multiple bands, if they can switch between them very fast.
     * This is, for example, the case for [MLO Mode][MloMode]: [.MLO_MODE_MLSR]. Devices with less capabilities can
     * be assigned to multiple bands but cannot use multiple application TIDs at a time, if they would use all
     * assigned bands simultaneously.
     * @see .MLO_MODE_EMLSR_STR
     *
     * @see .MLO_MODE_EMLSR_NSTR
     *
     * @see .MLO_MODE_EMLMR_STR
     *
     * @see .MLO_MODE_EMLMR_NSTR
     */
    val isEnhanced: Boolean,
    /**
     * Specifies, that a non-AP MLD is capable of simultaneous transmission and reception on at least two MLO links.
     *
     * @see .MLO_MODE_EMLSR_STR
     *
     * @see .MLO_MODE_MLMR_STR
     *
     * @see .MLO_MODE_EMLMR_STR
     */
    val isSimultaneousTxRx: Boolean,
) {
    /**
     * If no MLO list is available or connected wireless devices, which do not support MLO, the MLO mode is unknown.
     */
    MLO_MODE_UNKNOWN(false, false, false, false, false), // idx 0

    /**
     * Auto is the only mode whose unspecific flag is true; every other flag is false, so it
     * carries no radio or transmission details.
     */
    MLO_MODE_AUTO(true, false, false, false, false), // idx 1

    /**
     * The wireless devices can share only one BSS at a time via only one radio (MLSR: multi-link single-radio).
     */
    MLO_MODE_MLSR(false, true, false, false, false), // idx 2

    /**
     * The wireless devices can share only one BSS at a time via only one radio (EMLSR: enhanced multi-link single-radio)
     * and use this radio to access multiple BSSs (one after the other), if the device supports simultaneous
     * transmission/reception (STR) on the others, so the latency decreases.
     */
    MLO_MODE_EMLSR_STR(false, true, false, true, true), // idx 3

    /**
     * The wireless devices can share only one BSS at a time via only one radio (EMLSR: enhanced multi-link single-radio)
     * and use this radio to access multiple BSSs (one after the other), if the device does not support simultaneous
     * transmission/reception (STR) on the others, so the latency decreases.
     */
    MLO_MODE_EMLSR_NSTR(false, true, false, true, false), // idx 4

    /**
     * The wireless devices can share multiple BSSs at a time via multiple radios (MLMR: multi-link multi-radio)
     * and use them simultaneously, if the device supports STR (simultaneous transmission/reception, so the latency
     * decreases.
     */
    MLO_MODE_MLMR_STR(false, false, true, false, true), // idx 5

    /**
     * The wireless devices can share multiple BSSs at a time via multiple radios (MLMR: multi-link multi-radio)
     * without using them simultaneously. This means, the device does only support non-STR (no simultaneous
     * transmission/reception), so the latency will not decrease.
     */
    MLO_MODE_MLMR_NSTR(false, false, true, false, false), // idx 6

    /**
     * The wireless devices can share multiple BSSs at a time via multiple radios (EMLMR: enhanced multi-link multi-radio)
     * and use them simultaneously, if the device supports simultaneous transmission/reception (STR), so the latency
     * decreases.
     */
    MLO_MODE_EMLMR_STR(false, false, true, true, true), // idx 7

    /**
     * The wireless devices can share multiple BSSs at a time via multiple radios (EMLMR: enhanced multi-link multi-radio)
     * without using them simultaneously. This means, the device does only support non-STR (no simultaneous
     * transmission/reception), so the latency will not decrease.
     */
    MLO_MODE_EMLMR_NSTR(false, false, true, true, false), // idx 8
    /**
     * The trailing index comments follow declaration order, so ordinal equals the listed idx;
     * inserting a constant shifts every later ordinal.
     */
    ;

    /**
     * Unknown has all flags false and so is not marked unspecific; it is checked by identity so
     * both it and Auto count as lacking a concrete mode.
     */
    fun isUnspecificOrUnknown(): Boolean {
        return isUnspecific || this == MLO_MODE_UNKNOWN
    }

    override fun toString(): String {
        // Strips the common prefix and lowercases with a fixed locale, so MLO_MODE_EMLSR_STR
        // prints "emlsr_str" regardless of the device language settings.
        return name.substringAfter("MLO_MODE_").lowercase(Locale.US)
    }

    companion object
}
