/*
 * Extends BaseDao for SwitchUnit with lookups by id, id list and group id, LiveData per group,
 * overview updates and retainUnits. Its observeById stream is typed non-null, while findById is
 * nullable.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.SwitchUnit
import thermostat.SwitchUnitOverview

interface OverviewListRepository: BaseDao<SwitchUnit> {

    fun findById(id: String): SwitchUnit?

    fun observeById(id: String): LiveData<SwitchUnit>

    fun findAllById(ids: List<String>): List<SwitchUnit>

    fun updateOverview(unitOverview: SwitchUnitOverview)

    fun retainUnits(unitIdsToKeep: Set<String>)

    fun findByGroupId(groupId: String): List<SwitchUnit>

    fun observeByGroupId(groupId: String): LiveData<List<SwitchUnit>>

}
