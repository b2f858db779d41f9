/*
 * Writes ThermostatUnitWindowOpenSelectedSubDeviceJoin rows, offers removeById, and streams String
 * lists per unit id as a Flow.
 */
package app.db

import kotlinx.coroutines.flow.Flow
import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin

interface UnitNameDao: BaseDao<ThermostatUnitWindowOpenSelectedSubDeviceJoin> {

    fun removeById(id: String)

    fun observeNamesByUnitId(unitId: String): Flow<List<String>>
}
