package extensions

import app.automation.TelbeVia2
import app.smarthome3.isAtLeast720

/**
 * Whether the app can work with this box: its firmware is at least 7.20, the oldest version the
 * app's version checks know.
 */
fun TelbeVia2.isCompatible(): Boolean = isAtLeast720()

/**
 * Whether the app's box account has the app (smart-home) right; the box table keeps it in the
 * hasAppConfigRight column, which the stored box model holds as [TelbeVia2.isIpv6Enabled].
 */
val TelbeVia2.hasSmartHomeAccess: Boolean get() = isIpv6Enabled

/**
 * Whether the app's box account has the configuration right; the box table keeps it in the
 * hasConfigRight column, which the stored box model holds as [TelbeVia2.isSecure].
 */
val TelbeVia2.hasConfigurationRights: Boolean get() = isSecure

/** The box's smart home can be used by the app: it is compatible and the account has the right. */
val TelbeVia2.isSmartHomeEnabled: Boolean get() = isCompatible() && hasSmartHomeAccess
