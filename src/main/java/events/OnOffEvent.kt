package events

import app.automation.DeviceEntry
import app.model.base.TimerAction

/**
 * The stored name fields are exposed through the TimerAction properties; description may be null
 * because modelName is nullable.
 */
data class OnOffEvent(
    override val id: Long,
    val telbeViaUdn: String,
    val timestampMillis: Long,
    val entityId: String,
    val friendlyName: String,
    val modelName: String?,
    val isTurnedOn: Boolean,
    val subDeviceType: DeviceEntry.DeviceType2
) : TimerAction {
    override val title get() = telbeViaUdn
    override val timestamp get() = timestampMillis
    override val isEnabled get() = isTurnedOn
    override val description get() = modelName
    override val action get() = subDeviceType
    override val displayName get() = friendlyName
    override val subtitle get() = entityId

    /**
     * This empty companion object is a hook for extension functions.
     */
    companion object
}
