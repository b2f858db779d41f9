package app.devicemodel

/**
 * Singleton states carry no data. The data states keep the latest AIN, which may be null.
 */
sealed class InstallationState {
    object Loading : InstallationState()
    object Idle : InstallationState()
    object Failed : InstallationState()
    object Cancelled : InstallationState()
    object Finished : InstallationState()

    data class Assemble(val latestAin: String?) : InstallationState()
    data class Success(val latestAin: String?) : InstallationState()
    data class SuccessThermostat(val latestAin: String?) : InstallationState()
}
