/*
 * Extends BaseDao for AlertUnit. findById is typed non-null while observeById may emit null; it
 * also has overview updates and retainUnits.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.AlertUnit
import thermostat.AlertUnitOverview

interface SimpleUnitRepository: BaseDao<AlertUnit> {

    fun findById(id: String): AlertUnit

    fun updateOverview(unitOverview: AlertUnitOverview)

    fun observeById(id: String): LiveData<AlertUnit?>

    fun retainUnits(unitIdsToKeep: Set<String>)

}
