/*
 * Extends BaseDao for HumidityUnit with a nullable lookup and LiveData by id, overview updates,
 * and retainUnits taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.HumidityUnit
import thermostat.HumidityUnitOverview

interface OverviewOnlyRepository: BaseDao<HumidityUnit> {

    fun findById(id: String): HumidityUnit?

    fun observeById(id: String): LiveData<HumidityUnit?>

    fun updateOverview(unitOverview: HumidityUnitOverview)

    fun retainUnits(unitIdsToKeep: Set<String>)

}
