/*
 * Extends BaseDao for SmartMeterUnit with overview updates, removal by one unit id or by vararg
 * SmartMeterUnitState, and retainUnits taking the ids to keep.
 */
package app.data.db

import app.db.BaseDao
import thermostat.SmartMeterUnit
import thermostat.SmartMeterUnitOverview
import thermostat.SmartMeterUnitState

interface UnitOverviewRepository: BaseDao<SmartMeterUnit> {

    fun updateOverview(unitOverview: SmartMeterUnitOverview)

    fun removeUnit(unitId: String)

    fun removeUnits(vararg states: SmartMeterUnitState)

    fun retainUnits(unitIdsToKeep: Set<String>)

}
