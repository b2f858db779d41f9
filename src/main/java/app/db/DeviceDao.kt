/*
 * Device2 access keyed by device id, box id or group id. Most reads return DeviceWithSubDevices
 * rather than bare Device2, as blocking results, LiveData or Flow.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.Device2
import app.automation3.DeviceWithSubDevices
import kotlinx.coroutines.flow.Flow

interface DeviceDao : BaseDao<Device2> {

    /**
     * Returns the bare Device2, as findByIds does; most other reads return it wrapped with its
     * sub-devices.
     */
    fun findById(id: String): Device2?

    fun removeById(id: String)

    fun observeByBoxId(id: Long): LiveData<List<DeviceWithSubDevices>>

    fun listByBoxId(id: Long): List<DeviceWithSubDevices>

    fun observeById(id: String): LiveData<DeviceWithSubDevices?>

    fun findByName(id: String): DeviceWithSubDevices?

    fun findByIds(deviceIds: List<String>?): List<Device2>?

    fun findDevicesByIds(ids: List<String>?): List<DeviceWithSubDevices>?

    fun observeByBoxIdFlow(boxId: Long): Flow<List<DeviceWithSubDevices>>

    /**
     * Takes a box id and a Set of device ids, so duplicate ids cannot be passed.
     */
    fun replaceDevices(boxId: Long, deviceIds: Set<String>)

    fun countByIds(deviceIds: List<String>): Int

    /**
     * Returns the group id as a Long, while the group-keyed queries below take the group id as a
     * String.
     */
    fun findGroupIdById(id: String): Long?

    fun observeSubDevice(subDeviceId: String): Flow<DeviceWithSubDevices>

    fun listByGroupId(groupId: String): List<DeviceWithSubDevices>

    fun observeDeviceById(deviceId: String): Flow<DeviceWithSubDevices>

    /**
     * The LiveData holds a non-null list, unlike observeByGroupId, whose list may be null.
     */
    fun observeByGroupIdList(groupId: String): LiveData<List<DeviceWithSubDevices>>

    fun findByGroupId(groupId: String): List<DeviceWithSubDevices>

    fun observeByGroupId(groupId: String): LiveData<List<DeviceWithSubDevices>?>
}
