/*
 * Contract for reading smart-home devices, sub-devices and their live states, keyed by String ids
 * for devices, sub-devices, groups, templates and units, or by a Long box id. Device records come
 * as SmartHomeDevice2, sub-device records as HomeData and states as HomeDevice. Each lookup is a
 * plain call, a suspend load, a Flow or LiveData, and the return type shows which one.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.DeviceEntry
import app.automation.HomeData
import app.automation.HomeDevice
import app.automation.SmartHomeDevice2
import app.automation.StatisticsData
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlinx.coroutines.flow.Flow

interface DeviceRepository {
    fun getDevicesInGroup(groupId: String): List<SmartHomeDevice2>

    fun getSubDevicesInGroup(groupId: String): List<HomeData>

    fun observeUnitStates(unitId: String): Flow<List<HomeDevice>>

    fun observeUnitDeviceIds(unitId: String): Flow<List<String>>

    fun observeSubDevice(subDeviceId: String): Flow<HomeData>

    fun observeDevicesInGroup(groupId: String): LiveData<List<SmartHomeDevice2>>

    fun observeSubDeviceState(subDeviceId: String): Flow<HomeDevice>

    /**
     * The only member taking a DeviceEntry instead of an id, and the only one wrapping its result
     * in Resource.
     */
    fun observeSubDeviceOnBox(boxId: Long, subDevice: DeviceEntry): LiveData<Resource<StatisticsData>>

    fun getDevicesInTemplate(templateId: String): List<SmartHomeDevice2>

    fun getSubDevice(subDeviceId: String): HomeData

    fun observeDeviceState(deviceId: String): Flow<HomeDevice>

    /**
     * Goes from a sub-device id to a SmartHomeDevice2 record, not to HomeData.
     */
    suspend fun loadDeviceOfSubDevice(subDeviceId: String): SmartHomeDevice2

    fun observeDevice(deviceId: String): LiveData<SmartHomeDevice2>

    suspend fun loadDevices(deviceIds: List<String>): List<SmartHomeDevice2>

    fun observeDevicesOnBox(boxId: Long): LiveData<List<SmartHomeDevice2>>

    suspend fun loadDevicesOnBox(boxId: Long): List<SmartHomeDevice2>

    fun getGroupDevices(groupId: String): List<SmartHomeDevice2>

    suspend fun loadDeviceList(deviceIds: List<String>): List<SmartHomeDevice2>

    fun observeStatesOnBox(boxId: Long): Flow<List<HomeDevice>>

    fun getDevice(id: String): SmartHomeDevice2

    fun observeGroupDevices(groupId: String): LiveData<List<SmartHomeDevice2>>

    suspend fun loadDeviceState(id: String): HomeDevice

    fun observeUnitStatuses(unitId: String): Flow<List<HomeDevice>>
}
