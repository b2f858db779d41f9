package events

import app.automation.DeviceEntry
import app.model.base.TimerState

/**
 * Each member belongs to an event through eventId; the names are exposed to TimerState only as
 * name and note.
 */
data class OnOffEventMember(
    override val id: Long,
    override val eventId: Long,
    override val subDeviceId: String,
    override val subDeviceType: DeviceEntry.DeviceType,
    private val friendlyName: String,
    private val modelName: String,
    override val isTurnedOn: Boolean,
    override val isConnected: Boolean?,
    override val isLockedByApi: Boolean
) : TimerState {
    override val name get() = friendlyName
    override val note get() = modelName

    /**
     * This empty companion object allows extension functions on the type.
     */
    companion object
}
