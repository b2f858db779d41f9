package app.automation2

import app.automation.DeviceCategory
import app.automation.Group
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

/**
 * A stored device group, one row of the Group table; the constructor follows the table's column
 * order. The app reads it as a [Group]; its units are not a column and are set after loading.
 */
data class Group2(
    override val id: String,
    val boxId: Long,
    var friendlyName: String,
    val masterDeviceId: String?,
    val isPresent: Boolean,
    val functionBitmask: Int,
    val isSynchronized: Boolean,
    val lastUpdateTimestamp: Long,
    val etsiGroupId: Int?,
    val groupCategory: DeviceCategory
) : Group {
    private var unitList: List<BaseUnit> = emptyList()

    override val label: String get() = friendlyName
    override val position: Int? get() = etsiGroupId
    override val isOn: Boolean get() = isSynchronized
    override val isReachable: Boolean get() = isPresent
    // The box id, as Device2.getTimestamp(): the callers read both as the id of the box the entity is on.
    override val timestamp: Long get() = boxId
    override val units: List<BaseUnit> get() = unitList

    override fun setUnits(units: List<BaseUnit>) {
        unitList = units
    }
}
