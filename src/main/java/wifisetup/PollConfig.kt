/*
 * Holds a mutable poll interval that starts at the setup default.
 */
package wifisetup

import setup.SetupValues

internal object PollConfig {

    var pollInterval: Int = SetupValues.pollInterval
}
