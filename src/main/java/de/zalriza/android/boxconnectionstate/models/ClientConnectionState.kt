package de.zalriza.android.boxconnectionstate.models

import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState

/**
 * # ClientConnectionState
 * Connection state of client between networks and internet routing.
 * See [BoxConnectionState] for relation between client and FRITZ!Box
 */
sealed class ClientConnectionState {
  /**
   * No information available. App has been just initialized.
   * Client connection to the internet with FRITZ!Box could not or could not yet be determined.
   * Might also occur on network changes.
   * Normally followed by another [ClientConnectionState].
   * */
  object Unknown: ClientConnectionState()
  /**
   * Client has no network connection. Access to internet blocked.
   * Should only occur if the device has its network capabilities turned off.
   * */
  object Offline : ClientConnectionState()
  /**
   * Client is in remote network where the FRITZ!Box is also located.
   * */
  data class Lan(private val connectionType: ConnectionType,
            private val networkState: NetworkState,
            private val mobileConnection: MobileConnection.Type
  ) : ClientConnectionState()

  /**
   * Client is in remote network where the FRITZ!Box is NOT located.
   * Internet connection to FRITZ!Box via internet.
   * TODO: When is VPN set?
   * */
  data class Wan(private val networkState: NetworkState,
            private val mobileConnection: MobileConnection.Type
  ) : ClientConnectionState()
  /**
   * Client is in remote network where the FRITZ!Box is NOT located, but vpn connection established.
   * VPN connection to FRITZ!Box via internet.
   * */
  data class Vpn(private val networkState: NetworkState,
            private val mobileConnection: MobileConnection.Type) : ClientConnectionState()
  /**
   * Connection to FRITZ!Box should be refused.
   * */
  object Blocked : ClientConnectionState()

  /**
   * Prints only the variant name. The private connectionType, networkState and mobileConnection
   * fields of Lan, Wan and Vpn never appear in string output.
   */
  override fun toString(): String {
    return this::class.java.simpleName
  }
}
