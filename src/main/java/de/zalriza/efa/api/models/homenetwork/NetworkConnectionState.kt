/*
 * Converts a nullable integer into the network a device is connected to. Null becomes UNKNOWN, 0
 * becomes HOME_NETWORK and 1 becomes GUEST_NETWORK. Any other value throws IllegalStateException.
 * getState is a Java-static alias for fromValue.
 */
package de.zalriza.efa.api.models.homenetwork

enum class NetworkConnectionState(val value: Int?) {
    HOME_NETWORK(0),
    GUEST_NETWORK(1),
    UNKNOWN(null);

    override fun toString(): String {
        // Gives quoted text such as 'GUEST_NETWORK(1)'.
        return "'$name($value)'"
    }

    companion object {
        @JvmStatic
        fun getState(integer: Int?): NetworkConnectionState = fromValue(integer)

        fun fromValue(value: Int?): NetworkConnectionState {
            return when(value) {
                null -> UNKNOWN
                HOME_NETWORK.value -> HOME_NETWORK
                GUEST_NETWORK.value -> GUEST_NETWORK
                else -> throw IllegalStateException("Unknown NetworkConnectionType '$value'.")
            }
        }
    }
}
