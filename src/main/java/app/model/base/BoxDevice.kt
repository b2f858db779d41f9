/*
 * Describes a named, described device with an online flag and a category status.
 */
package app.model.base

import app.automation.SmartHomeDevice2

interface BoxDevice : Named, Described {
    val isOnline: Boolean
    val status: SmartHomeDevice2.DeviceCategory
}
