package events

import app.automation.SmartHomeDevice2
import app.model.base.BoxDevice

/**
 * entityId, friendlyName and modelName are the stored columns; they reach the BoxDevice interface
 * through the mapped display properties below.
 */
data class BatteryEvent(
    override val id: Long,
    val telbeViaUdn: String,
    val timestampMillis: Long,
    val entityId: String,
    val friendlyName: String,
    val modelName: String,
    val productCategory: SmartHomeDevice2.DeviceCategory,
    val isLow: Boolean
) : BoxDevice {
    override val title get() = telbeViaUdn
    override val timestamp get() = timestampMillis
    override val status get() = productCategory
    override val isOnline get() = isLow
    override val displayName get() = friendlyName
    override val description get() = modelName
    override val subtitle get() = entityId

    /**
     * This empty companion object gives a target for extension functions such as factory or
     * mapping helpers.
     */
    companion object
}
