/*
 * Converts a nullable integer VPN flag into an enum. Null becomes UNKNOWN, 0 becomes NO_VPN and 1
 * becomes VPN. Any other value throws IllegalStateException. getState is a Java-static alias for
 * fromValue.
 */
package de.zalriza.efa.api.models.homenetwork

enum class VpnConnectionState(val value: Int?) {
    NO_VPN(0),
    VPN(1),
    UNKNOWN(null);

    override fun toString(): String {
        // Produces text such as 'VPN(1)' or 'UNKNOWN(null)'.
        return "'$name($value)'"
    }

    companion object {
        @JvmStatic
        fun getState(integer: Int?): VpnConnectionState = fromValue(integer)

        fun fromValue(value: Int?): VpnConnectionState {
            return when(value) {
                null -> UNKNOWN
                NO_VPN.value -> NO_VPN
                VPN.value -> VPN
                else -> throw IllegalStateException("Unknown VpnConnectionState '$value'.")
            }
        }
    }
}
