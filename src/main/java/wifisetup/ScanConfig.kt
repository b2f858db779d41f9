/*
 * Holds a mutable scan limit that starts at the setup default.
 */
package wifisetup

import setup.SetupValues

internal object ScanConfig {

    var scanLimit: Int = SetupValues.scanLimit
}
