/*
 * Sorts how the box can be reached into six cases and maps each onto a preferences
 * ConnectionStatus. Both DS-Lite cases and an offline client all become DISCONNECTED.
 */
package app.connection

import preferences.model.ConnectionStatus

enum class BoxConnectionStatus {
    ONLINE,
    CLIENT_OFFLINE,
    BOX_OFFLINE,
    WAN_ACCESS_DISABLED,
    DSLITE_FROM_WAN,
    DSLITE_FROM_LAN;

    fun toTelbeViaConnectionStatus(): ConnectionStatus {
        return when (this) {
            ONLINE -> ConnectionStatus.ACTIVE
            DSLITE_FROM_LAN, DSLITE_FROM_WAN, CLIENT_OFFLINE -> ConnectionStatus.DISCONNECTED
            BOX_OFFLINE -> ConnectionStatus.NOT_REACHABLE
            WAN_ACCESS_DISABLED -> ConnectionStatus.CONNECTION_ERROR_WAN
        }
    }
}
