package thermostat

/**
 * Read-only counterpart of ButtonUnit: the timestamp is a val here, not a var.
 */
data class ButtonUnitOverview(override val id: String, override val subDeviceId: String, val lastPressedTimestamp: Long?) : ButtonUnitBase
