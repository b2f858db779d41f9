/*
 * Holds one sub-device's state within an on/off event and exposes it through TimerState, mapping
 * eventId to version, subDeviceType to schedule, and the turned-on, connected and locked flags to
 * isActive, on and isRepeating.
 */
package events

import app.automation.DeviceEntry
import app.model.base.TimerState

data class OnOffEventMember(
    override val id: Long,
    val eventId: Long,
    override val subDeviceId: String,
    val subDeviceType: DeviceEntry.DeviceType2,
    val friendlyName: String,
    val modelName: String,
    val isTurnedOn: Boolean,
    val isConnected: Boolean?,
    val isLockedByApi: Boolean
) : TimerState {
    override val version get() = eventId
    override val schedule get() = subDeviceType
    override val on get() = isConnected
    override val isActive get() = isTurnedOn
    override val isRepeating get() = isLockedByApi
    override val name get() = friendlyName
    override val note get() = modelName

    companion object
}
