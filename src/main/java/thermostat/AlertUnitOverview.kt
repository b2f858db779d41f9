package thermostat

/**
 * An immutable alert unit summary implementing ButtonUnitBase, with subDeviceId serving as its
 * name.
 */
data class AlertUnitOverview(override val id: String,
                                 val subDeviceId: String,
                                 val state: Int,
                                 val lastUpdateTimeStamp: Long): ButtonUnitBase {
    override val name: String
        get() = subDeviceId
}
