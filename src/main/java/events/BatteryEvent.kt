package events

import app.automation.SmartHomeDevice2
import app.model.base.BoxDevice

/**
 * entityId, friendlyName and modelName are private and reach the BoxDevice interface only through
 * the mapped display properties below.
 */
data class BatteryEvent(
    override val id: Long,
    override val telbeViaUdn: String,
    override val timestampMillis: Long,
    private val entityId: String,
    private val friendlyName: String,
    private val modelName: String,
    override val productCategory: SmartHomeDevice2.DeviceCategory,
    override val isLow: Boolean
) : BoxDevice {
    override val displayName get() = friendlyName
    override val description get() = modelName
    override val subtitle get() = entityId

    /**
     * This empty companion object gives a target for extension functions such as factory or
     * mapping helpers.
     */
    companion object
}
