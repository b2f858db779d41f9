/*
 * Sealed set of states; only NotRunning carries data, a nullable string.
 */
package app.smarthome3

sealed class AinState {
    data class NotRunning(val latestAin: String?) : AinState()
    object Idle : AinState()
    object Running : AinState()
    object Failed : AinState()
}
