package events

import app.automation.DeviceEntry
import app.model.base.TimerAction

/**
 * The raw name fields are private and are exposed through the TimerAction properties; description
 * may be null because modelName is nullable.
 */
data class OnOffEvent(
    override val id: Long,
    override val telbeViaUdn: String,
    override val timestampMillis: Long,
    private val entityId: String,
    private val friendlyName: String,
    private val modelName: String?,
    override val isTurnedOn: Boolean,
    private val subDeviceType: DeviceEntry.DeviceType
) : TimerAction {
    override val description get() = modelName
    override val action get() = subDeviceType
    override val displayName get() = friendlyName
    override val subtitle get() = entityId

    /**
     * This empty companion object is a hook for extension functions.
     */
    companion object
}
