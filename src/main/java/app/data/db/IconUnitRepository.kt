/*
 * Extends BaseDao for ColorUnit, yet single lookups by id return ColorUnitState while findAllById
 * returns ColorUnit; it also updates overviews, retains units by the ids to keep and inserts
 * ColorModeSupport records by vararg.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.automation3.ColorUnitState
import app.db.BaseDao
import thermostat.ColorModeSupport
import thermostat.ColorUnit
import thermostat.ColorUnitOverview

interface IconUnitRepository: BaseDao<ColorUnit> {

    fun findById(id: String): ColorUnitState?

    fun observeById(id: String): LiveData<ColorUnitState?>

    fun findAllById(ids: List<String>): List<ColorUnit>

    fun retainUnits(unitIdsToKeep: Set<String>)

    fun updateOverview(unitOverview: ColorUnitOverview)

    fun addUnits(vararg units: ColorModeSupport)

}
