/*
 * Extends BaseDao for ButtonUnit with a nullable lookup and LiveData by id, one LiveData list for
 * several ids, overview updates, and retainUnits taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.ButtonUnit
import thermostat.ButtonUnitOverview

interface LiveUnitRepository: BaseDao<ButtonUnit> {

    fun findById(id: String): ButtonUnit?

    fun observeById(id: String): LiveData<ButtonUnit?>

    fun observeAllById(ids: List<String>): LiveData<List<ButtonUnit>>

    fun updateOverview(unitOverview: ButtonUnitOverview)

    fun retainUnits(unitIdsToKeep: Set<String>)

}
