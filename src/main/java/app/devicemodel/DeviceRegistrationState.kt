/*
 * States of a device registration: five carry no data, and three carry a nullable latestAin.
 */
package app.devicemodel

sealed class DeviceRegistrationState {
    object Loading : DeviceRegistrationState()
    object Idle : DeviceRegistrationState()
    object Failed : DeviceRegistrationState()
    object Cancelled : DeviceRegistrationState()
    object Finished : DeviceRegistrationState()

    /**
     * These are data classes, so two such states with the same latestAin are equal, while each
     * object state is a single instance.
     */
    data class Assemble(val latestAin: String?) : DeviceRegistrationState()
    data class Success(val latestAin: String?) : DeviceRegistrationState()
    data class SuccessThermostat(val latestAin: String?) : DeviceRegistrationState()
}
