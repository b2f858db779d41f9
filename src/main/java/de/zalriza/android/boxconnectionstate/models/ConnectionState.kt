/*
 * Pairs client-side and box-side connection states into one value, defaulting to both blocked.
 */
package de.zalriza.android.boxconnectionstate.models

data class ConnectionState (
  val clientConnectionState: ClientConnectionState,
  val boxConnectionState: BoxConnectionState
) {

    companion object {
        private val DEFAULT = ConnectionState(
            clientConnectionState = ClientConnectionState.Blocked,
            boxConnectionState = BoxConnectionState.Blocked()
        )

        fun getDefault(): ConnectionState {
            return DEFAULT
        }
    }

    override fun toString(): String {
        // The default prints "Blocked, Blocked" because each side prints its simple class name.
        return "$clientConnectionState, $boxConnectionState"
    }
}
