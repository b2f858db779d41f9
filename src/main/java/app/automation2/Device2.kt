/*
 * Holds one device's record as constructor properties and exposes it through the SmartHomeDevice2
 * interface. Some overrides are getters that read the current backing value on each call; others
 * are fixed once at construction. Equality, hashing and the text form all cover the same fifteen
 * constructor properties, so two instances holding equal data compare equal whatever their
 * identity. The groups list stays outside all three. Mutable properties such as friendlyName,
 * firmwareVersion, isPresent and the battery flag feed both the interface getters and equality.
 */
package app.automation2

import app.automation.DeviceEntry
import app.automation.SmartHomeDevice2

class Device2(
    override val id: String,
    val etsiId: Int?,
    val boxId: Long,
    var friendlyName: String,
    val modelName: String,
    val manufacturer: String?,
    var firmwareVersion: String?,
    var isPresent: Boolean,
    val functionBitmask: Int,
    private var lastUpdateTimestamp: Long,
    private var batteryLevel: Int?,
    private var isBatteryLow: Boolean?,
    val productCategory: SmartHomeDevice2.DeviceCategory,
    val isBatteryPowered: Boolean?,
    val isExternallyPowered: Boolean?,
) : SmartHomeDevice2 {
    /**
     * Starts empty and is only replaced from outside. It takes no part in equals, hashCode or
     * toString, so reassigning it leaves those results unchanged.
     */
    override var groups: List<DeviceEntry> = emptyList()

    companion object {}

    /**
     * Copied once at construction from a val, so it cannot drift from functionBitmask later.
     */
    override val priority: Int = functionBitmask
    override val vendor: String?
        get() = manufacturer
    override val productName: String?
        get() = firmwareVersion
    override val productCode: String = modelName
    /**
     * Read through a getter, so a later change to friendlyName shows up here at once.
     */
    override val label: String
        get() = friendlyName
    private val timestamp: Long = boxId

    override val majorVersion: Int?
        get() = etsiId

    override val minorVersion: Int?
        get() = batteryLevel

    override val connected: Boolean?
        get() = isBatteryLow

    override val presence: Boolean?
        get() = isExternallyPowered

    /**
     * Checks each constructor property in turn and returns false at the first difference. The type
     * check limits matches to other Device2 instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device2) return false

        if (id != other.id) return false
        if (etsiId != other.etsiId) return false
        if (boxId != other.boxId) return false
        if (friendlyName != other.friendlyName) return false
        if (modelName != other.modelName) return false
        if (manufacturer != other.manufacturer) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (isPresent != other.isPresent) return false
        if (functionBitmask != other.functionBitmask) return false
        if (lastUpdateTimestamp != other.lastUpdateTimestamp) return false
        if (batteryLevel != other.batteryLevel) return false
        if (isBatteryLow != other.isBatteryLow) return false
        if (productCategory != other.productCategory) return false
        if (isBatteryPowered != other.isBatteryPowered) return false
        if (isExternallyPowered != other.isExternallyPowered) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, multiplying by 31 at each step and
     * taking 0 for a null. Equal instances therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (etsiId?.hashCode() ?: 0)
        result = 31 * result + boxId.hashCode()
        result = 31 * result + friendlyName.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
        result = 31 * result + isPresent.hashCode()
        result = 31 * result + functionBitmask.hashCode()
        result = 31 * result + lastUpdateTimestamp.hashCode()
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        result = 31 * result + (isBatteryLow?.hashCode() ?: 0)
        result = 31 * result + productCategory.hashCode()
        result = 31 * result + (isBatteryPowered?.hashCode() ?: 0)
        result = 31 * result + (isExternallyPowered?.hashCode() ?: 0)
        return result
    }

    /**
     * The text begins with "Device(" rather than the class name and leaves out groups.
     */
    override fun toString(): String {
        return "Device(id=$id, etsiId=$etsiId, boxId=$boxId, friendlyName=$friendlyName, " +
            "modelName=$modelName, manufacturer=$manufacturer, firmwareVersion=$firmwareVersion, " +
            "isPresent=$isPresent, functionBitmask=$functionBitmask, lastUpdateTimestamp=$lastUpdateTimestamp, " +
            "batteryLevel=$batteryLevel, isBatteryLow=$isBatteryLow, productCategory=$productCategory, " +
            "isBatteryPowered=$isBatteryPowered, isExternallyPowered=$isExternallyPowered)"
    }

    override fun getDeviceFunction(): SmartHomeDevice2.DeviceCategory = productCategory

    override fun getTimestamp(): Long = timestamp

    /**
     * Exposes the private lastUpdateTimestamp, which nothing in this class reassigns after
     * construction.
     */
    fun getLastUpdateTimestampValue(): Long = lastUpdateTimestamp

    override fun isReadOnly(): Boolean = isPresent

    /**
     * Because isBatteryLow takes part in equals and hashCode, calling this changes both results
     * for the instance. A null clears the flag to unknown.
     */
    fun setBatteryLow(batteryLow: Boolean?) {
        isBatteryLow = batteryLow
    }
}
