package de.zalriza.android.smarthome.commondata.models.units

interface SwitchableUnit : Unit {
    /**
     * Level of current signal strength.
     */
    val level: Int?

    /**
     * Flag if signal should be sent
     */
    val isEnabled: Boolean
    /**
     * Enable or disable signal
     */
    fun setEnabled(enabled: Boolean)

    /**
     * Readiness of the signal, separate from whether it is enabled.
     */
    val isReady: Boolean

    /**
     * Switch delay of the signal.
     */
    val delay: Int?
}
