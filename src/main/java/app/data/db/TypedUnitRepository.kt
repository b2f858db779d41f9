/*
 * Extends BaseDao for PowerMeterUnit with nullable lookups by id and sub-device id, LiveData by id
 * and by group id, a list filtered by DeviceEntry.DeviceType2 values, overview updates, and
 * retainUnits taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.automation.DeviceEntry
import app.db.BaseDao
import thermostat.PowerMeterUnit
import thermostat.PowerMeterUnitOverview

interface TypedUnitRepository: BaseDao<PowerMeterUnit> {

    fun findById(id: String): PowerMeterUnit?

    fun observeById(id: String): LiveData<PowerMeterUnit?>

    fun updateOverview(unitOverview: PowerMeterUnitOverview)

    fun observeByGroupId(groupId: String): LiveData<List<PowerMeterUnit>>

    fun findBySubDeviceId(subDeviceId: String): PowerMeterUnit?

    fun findByTypes(types: List<DeviceEntry.DeviceType2>): List<PowerMeterUnit>

    fun retainUnits(unitIdsToKeep: Set<String>)

}
