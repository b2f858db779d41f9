/*
 * Lists the connection and telephony states that the composable helpers map to colors, icons and
 * text.
 */
package preferences.model

enum class ConnectionStatus {
    CONNECTED,
    ACTIVE,
    DISCONNECTED,
    NOT_REACHABLE,
    CONNECTION_ERROR,
    CONNECTION_LIMITED,
    CONNECTION_WITHOUT_INTERNET,
    CONNECTION_ERROR_LAN,
    CONNECTION_ERROR_WAN,
    TELEPHONY_ACTIVE,
    TELEPHONY_LIMITED,
    TELEPHONY_NOT_ACTIVE,
    UNKNOWN
}
