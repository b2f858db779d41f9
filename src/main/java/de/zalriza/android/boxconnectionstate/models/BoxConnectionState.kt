package de.zalriza.android.boxconnectionstate.models

/**
 * # BoxConnectionState
 * The state of the current active connection from client too FRITZ!Box
 * See [NetworkState] for connection between client and internet routing.
 */

sealed class BoxConnectionState (open val macA: String) {
    /**
     * Connection to FRITZ!Box could not or could not yet be determined.
     * */
    data class NotInitialized(override val macA: String) : BoxConnectionState(macA)
    /**
     * Connection with the FRITZ!Box is set up locally.
     * */
    data class Lan(override val macA: String) : BoxConnectionState(macA)
    /**
     * Connection with the FRITZ!Box is set up via the internet.
     * */
    data class Wan(override val macA: String) : BoxConnectionState(macA)
    /**
     * Connection with the FRITZ!Box is set up through a VPN tunnel which can be used to establish a connection through WAN or LAN.
     * */
    data class Vpn(override val macA: String) : BoxConnectionState(macA)

    /**
     * Connection with the FRITZ!Box has stopped.
     * */
    data class Disconnected(override val macA: String) : BoxConnectionState(macA)

    /**
     * Connection to FRITZ!Box should be refused.
     * */
    data class Blocked(override val macA: String = "BLOCKED") : BoxConnectionState(macA)

    /**
     * True only for the Lan and Vpn variants. Wan, Disconnected, NotInitialized and Blocked all
     * return false, whatever macA holds.
     */
    fun isLanOrVpn(): Boolean {
        return this is Lan || this is Vpn
    }

    /** True while the box is reached: locally, through a VPN tunnel or over the internet. */
    val isConnected: Boolean
        get() = this is Lan || this is Vpn || this is Wan

    /**
     * Prints only the variant name, such as "Lan", so macA never appears in string output even
     * though the data classes would otherwise include it.
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }
}
