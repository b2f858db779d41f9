/*
 * Describes a named, described timer action with an enabled flag and its action type.
 */
package app.model.base

import app.automation.DeviceEntry

interface TimerAction : Named, Described {
    val isEnabled: Boolean
    val action: DeviceEntry.DeviceType2
}
