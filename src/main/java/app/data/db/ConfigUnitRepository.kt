/*
 * Extends BaseDao for LevelUnit with a nullable lookup and LiveData stream by id, overview
 * updates, a list per group id, and retainUnits taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.LevelUnit
import thermostat.LevelUnitOverview

interface ConfigUnitRepository: BaseDao<LevelUnit> {

    fun findById(id: String): LevelUnit?

    fun observeById(id: String): LiveData<LevelUnit?>

    fun updateOverview(unitOverview: LevelUnitOverview)

    fun findByGroupId(groupId: String): List<LevelUnit>

    fun retainUnits(unitIdsToKeep: Set<String>)

}
