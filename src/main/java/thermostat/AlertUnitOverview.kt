package thermostat

/**
 * Read-only snapshot of an alert: unlike AlertUnit, state is fixed here.
 */
data class AlertUnitOverview(override val id: String,
                                 override val subDeviceId: String,
                                 val state: Int,
                                 val lastUpdateTimeStamp: Long): ButtonUnitBase {

}
