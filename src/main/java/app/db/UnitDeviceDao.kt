/*
 * Writes ThermostatUnitOffsetSubDeviceJoin rows, and observeDevicesByUnitId streams
 * DeviceWithSubDevices lists for one unit id as a Flow.
 */
package app.db

import app.automation3.DeviceWithSubDevices
import kotlinx.coroutines.flow.Flow
import thermostat.ThermostatUnitOffsetSubDeviceJoin

interface UnitDeviceDao: BaseDao<ThermostatUnitOffsetSubDeviceJoin> {
    fun observeDevicesByUnitId(unitId: String): Flow<List<DeviceWithSubDevices>>
}
