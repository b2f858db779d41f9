package de.zalriza.android.smarthome.commondata.models.units

interface SwitchableUnit : Unit {
    /**
     * Power threshold below which the unit goes to standby.
     */
    val standbyThreshold: Int?

    /**
     * Flag if standby is enabled
     */
    val isStandbyEnabled: Boolean
    /**
     * Switch the unit on or off
     */
    fun setSwitchedOn(enabled: Boolean)

    /**
     * Whether the unit is switched on, separate from whether standby is enabled.
     */
    val isSwitchedOn: Boolean

    /**
     * Standby duration of the unit.
     */
    val standbyDelay: Int?
}
