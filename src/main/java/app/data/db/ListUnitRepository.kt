/*
 * Extends BaseDao for OnOffUnit with a nullable lookup and LiveData stream by id, a batch lookup
 * by ids, a list and LiveData per group id, separate overview and config updates, and retainUnits
 * taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.OnOffUnit
import thermostat.OnOffUnitConfig
import thermostat.OnOffUnitOverview

interface ListUnitRepository: BaseDao<OnOffUnit> {

    fun findById(id: String): OnOffUnit?

    fun observeById(id: String): LiveData<OnOffUnit?>

    fun findAllById(ids: List<String>): List<OnOffUnit>

    fun findByGroupId(groupId: String): List<OnOffUnit>

    fun observeByGroupId(groupId: String): LiveData<List<OnOffUnit>>

    fun updateOverview(unitOverview: OnOffUnitOverview)

    fun updateConfig(unitConfig: OnOffUnitConfig)

    fun retainUnits(unitIdsToKeep: Set<String>)

}
