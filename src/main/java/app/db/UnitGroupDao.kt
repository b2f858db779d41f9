/*
 * Writes ThermostatUnitWindowOpenAvailableSubDeviceJoin rows. Despite its name,
 * observeGroupsByUnitId streams DeviceWithSubDevices lists per unit id as a Flow.
 */
package app.db

import app.automation3.DeviceWithSubDevices
import kotlinx.coroutines.flow.Flow
import thermostat.ThermostatUnitWindowOpenAvailableSubDeviceJoin

interface UnitGroupDao: BaseDao<ThermostatUnitWindowOpenAvailableSubDeviceJoin> {
    fun observeGroupsByUnitId(unitId: String): Flow<List<DeviceWithSubDevices>>
}
