/*
 * Holds the display data of one box and derives from it a name to show and whether its status
 * counts as connected.
 */
package preferences.model

open class TelbeVia2(
    val model: String,
    val ip: String,
    val connectionStatus: ConnectionStatus,
    val isSelected: Boolean,
    val name: String?,
    val isMeshSetProduct: Boolean
) {
    /**
     * A null or empty name falls back to model; for example, name "" with model "X" gives "X".
     * Since model is non-null, the result is never null.
     */
    val displayName: String?
        get() = if (name.isNullOrEmpty()) {
            model
        } else {
            name
        }

    /**
     * Limited, no-internet and every telephony state count as connected, including
     * TELEPHONY_NOT_ACTIVE.
     */
    val isConnected:Boolean
        get() = when (connectionStatus) {
            ConnectionStatus.CONNECTED,
            ConnectionStatus.ACTIVE,
            ConnectionStatus.CONNECTION_LIMITED,
            ConnectionStatus.CONNECTION_WITHOUT_INTERNET,
            ConnectionStatus.TELEPHONY_ACTIVE,
            ConnectionStatus.TELEPHONY_LIMITED,
            ConnectionStatus.TELEPHONY_NOT_ACTIVE -> {
                true
            }
            ConnectionStatus.NOT_REACHABLE,
            ConnectionStatus.CONNECTION_ERROR,
            ConnectionStatus.CONNECTION_ERROR_LAN,
            ConnectionStatus.CONNECTION_ERROR_WAN,
            ConnectionStatus.DISCONNECTED,
            ConnectionStatus.UNKNOWN -> {
                false
            }
        }
}
