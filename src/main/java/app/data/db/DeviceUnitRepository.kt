/*
 * Extends BaseDao for ThermostatUnit with lookups by id, sub-device id, id list and group id,
 * LiveData streams per id and per group, and two update calls. Unlike the other unit repositories
 * here, retainUnits is scoped to one box id.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.ThermostatUnit
import thermostat.ThermostatUnitConfig
import thermostat.ThermostatUnitOverview

interface DeviceUnitRepository: BaseDao<ThermostatUnit> {

    fun findByGroupId(groupId: String): List<ThermostatUnit>

    fun observeByGroupId(groupId: String): LiveData<List<ThermostatUnit>>

    /**
     * applyConfig takes a ThermostatUnitOverview, while updateConfig takes a ThermostatUnitConfig.
     */
    fun applyConfig(unitConfig: ThermostatUnitOverview)

    fun updateConfig(unitConfig: ThermostatUnitConfig)

    fun findById(id: String): ThermostatUnit?

    fun observeById(id: String): LiveData<ThermostatUnit?>

    fun findBySubDeviceId(subDeviceId: String): ThermostatUnit?

    fun findAllById(ids: List<String>): List<ThermostatUnit>

    /**
     * Keeps only the box's units whose ids are in the given set; other boxes' units stay.
     */
    fun retainUnits(boxId: Long, unitIdsToKeep: Set<String>)

}
