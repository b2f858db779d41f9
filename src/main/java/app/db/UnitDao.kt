/*
 * Extends BaseDao for ThermostatUnitHolidayPeriod with reads and removal by a nullable unit id,
 * and replaceUnitIds taking a list of Long ids.
 */
package app.db

import thermostat.ThermostatUnitHolidayPeriod

interface UnitDao : BaseDao<ThermostatUnitHolidayPeriod> {

    fun findByUnitId(unitId: String?): MutableList<ThermostatUnitHolidayPeriod?>?

    fun removeByUnitId(unitId: String?)

    fun replaceUnitIds(unitId: String?, ids: MutableList<Long?>?)
}
