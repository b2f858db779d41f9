package de.zalriza.android.boxconnectionstate.models

sealed class ConnectionType {
  /**
   * Device is inside LAN, but does not know which connection type it has.
   * */
  object Ethernet: ConnectionType()
  /**
   * Devices is inside LAN.
   * */
  object Wlan : ConnectionType()

  /**
   * Prints "Ethernet" or "Wlan"; the class simple name serves as the readable label.
   */
  override fun toString(): String {
    return this::class.java.simpleName
  }
}
