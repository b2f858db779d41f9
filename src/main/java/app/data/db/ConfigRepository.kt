/*
 * Extends BaseDao for TemperatureUnit with separate config and overview updates, a nullable lookup
 * and LiveData stream by id, a nullable lookup by sub-device id, and retainUnits taking the ids to
 * keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.TemperatureUnit
import thermostat.TemperatureUnitConfig
import thermostat.TemperatureUnitOverview

interface ConfigRepository: BaseDao<TemperatureUnit> {

    fun updateConfig(unitConfig: TemperatureUnitConfig)

    fun updateOverview(unitOverview: TemperatureUnitOverview)

    fun findById(id: String): TemperatureUnit?

    fun observeById(id: String): LiveData<TemperatureUnit?>

    fun findBySubDeviceId(subDeviceId: String): TemperatureUnit?

    fun retainUnits(unitIdsToKeep: Set<String>)

}
