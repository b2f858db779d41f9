/*
 * Reads smart-home devices, sub-devices and unit states from the database DAOs and exposes them as
 * plain lists, suspend loads, LiveData and Flows. Device rows joined with their components pass
 * through toDevice, which fills each device's groups and then attaches units per group inside one
 * transaction. The LiveData paths run that conversion in databaseScope and post the result, while
 * the suspend loads switch to databaseScope's context. Flow accessors only drop repeated equal
 * emissions, and per-box statistics come from a resource built with that box's client and
 * networkScope.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.automation.HomeData
import app.automation.HomeDevice
import app.automation.SmartHomeDevice2
import app.automation.DeviceEntry
import app.automation2.Device2
import app.automation.StatisticsData
import app.automation2.SubDevice
import app.db.DeviceDao
import app.db.SubDeviceGroupDao
import app.db.UnitDeviceDao
import app.db.UnitGroupDao
import app.db.UnitNameDao
import app.automation3.DeviceWithSubDevices
import app.repository.DeviceRepository
import app.smarthome3.CoroutineLauncher
import app.smarthome3.UnitHelper
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.resources.DeviceStatisticsResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The plain get methods run on the caller's thread, including any toDevice conversion they
 * trigger.
 */
class DeviceRepositoryImpl(
    private val database: Database,
    private val boxConnectionManager: BoxConnectionManager,
    private val networkScope: CoroutineLauncher,
    private val databaseScope: CoroutineScope
) : DeviceRepository {

    private val deviceDao: DeviceDao = database.logDao
    private val unitDetailDao: UnitGroupDao = database.blindDao
    private val unitIdDao: UnitNameDao = database.buttonDao
    private val subDeviceDao: SubDeviceGroupDao = database.readingDao
    private val unitDao: UnitDeviceDao = database.lightDao

    // Attaches the units of every sub-device inside a single transaction.
    private fun loadSubDevices(device: Device2) {
        // One transaction wraps every group's unit lookup, so a device's units are read together
        // rather than in separate database calls.
        database.runInTransaction {
            for (group in device.groups) {
                val devices = UnitHelper.getUnitsById(database, group.id)
                group.units = devices
            }
        }
    }

    /**
     * Returns each template row's stored device as is, with no groups or units attached.
     */
    override fun getDevicesInTemplate(templateId: String): List<SmartHomeDevice2> = database.unitStatusDao
        .findByTemplateId(templateId)
        .map { it.device }


    override fun getDevicesInGroup(groupId: String): List<SmartHomeDevice2> {
        // Rows without a device are dropped, so the result can be shorter than the row list, and
        // no units are attached.
        val devices = deviceDao.findByGroupId(groupId).map {
            val device: Device2? = it.device
            device
        }.filterNotNull()
        return devices
    }

    /**
     * A null DAO result becomes an empty list.
     */
    override fun getSubDevicesInGroup(groupId: String): List<HomeData> = subDeviceDao.findSubDevices(groupId).orEmpty()


    override fun observeDevicesInGroup(groupId: String): LiveData<List<SmartHomeDevice2>> =
        deviceDao.observeByGroupId(groupId).transformToDevicesWithUnitsList()

    override fun observeDevicesOnBox(boxId: Long): LiveData<List<SmartHomeDevice2>> = deviceDao
            .observeByBoxId(boxId)
            .transformToDevicesWithUnitsList()


    override suspend fun loadDevicesOnBox(boxId: Long): List<SmartHomeDevice2> = withContext(databaseScope.coroutineContext) {
        deviceDao.listByBoxId(boxId)
            .map { it.toDevice() }
    }

    /**
     * Each upstream emission gets a fresh LiveData. Because switchMap stops following the previous
     * one, a conversion still running for an older row cannot overwrite a newer result. A missing
     * device posts null.
     */
    override fun observeDevice(deviceId: String): LiveData<SmartHomeDevice2> = deviceDao.observeById(deviceId)
            .switchMap { deviceWithSubDevice ->
                val deviceLiveData = MutableLiveData<SmartHomeDevice2>()
                if (deviceWithSubDevice != null)
                    databaseScope.launch {
                        deviceLiveData.postValue(deviceWithSubDevice.toDevice())
                    }
                else deviceLiveData.postValue(null)
                deviceLiveData
            }


    override suspend fun loadDeviceList(deviceIds: List<String>): List<SmartHomeDevice2> = withContext(databaseScope.coroutineContext) {
        deviceDao.findDevicesByIds(deviceIds).orEmpty().map { it.toDevice() }
    }


    override suspend fun loadDeviceOfSubDevice(subDeviceId: String): SmartHomeDevice2 = withContext(databaseScope.coroutineContext) {
        val subDeviceWithUnits = subDeviceDao.findById(subDeviceId)

        // The sub-device's device vendorName is the key for deviceDao.findById. The !! throws
        // NullPointerException if the sub-device, its device, that name or the found device is
        // missing.
        subDeviceWithUnits?.device?.vendorName?.let { deviceDao.findById(it) }!!
    }

    override fun getDevice(id: String): SmartHomeDevice2 {
        // Looks up by name using the given id, then converts the row, so groups and units are
        // loaded on the calling thread.
        val d = deviceDao.findByName(id)
        if (d != null) {
            return d.toDevice()
        }
        throw NoSuchElementException("No device $id")
    }

    /**
     * Unlike loadDeviceList, this skips toDevice, so no groups or units are filled in. A null
     * result becomes an empty list.
     */
    override suspend fun loadDevices(deviceIds: List<String>): List<SmartHomeDevice2> = withContext(databaseScope.coroutineContext) {
        deviceDao.findByIds(deviceIds).orEmpty()
    }

    /**
     * Null emissions are skipped, so a missing sub-device emits nothing, and equal consecutive
     * values are emitted once.
     */
    override fun observeSubDevice(subDeviceId: String): Flow<HomeData> = subDeviceDao.observeById(subDeviceId).filterNotNull().distinctUntilChanged()


    override fun observeDeviceState(deviceId: String): Flow<HomeDevice> = deviceDao.observeDeviceById(deviceId).distinctUntilChanged()

    override fun observeSubDeviceState(subDeviceId: String): Flow<HomeDevice> = deviceDao.observeSubDevice(subDeviceId).distinctUntilChanged()

    override fun observeGroupDevices(groupId: String): LiveData<List<SmartHomeDevice2>> = deviceDao
            .observeByGroupIdList(groupId)
            .transformToDevicesWithUnitsList()

    override fun getGroupDevices(groupId: String): List<SmartHomeDevice2> {
        return deviceDao.listByGroupId(groupId).mapNotNull { it.device }
    }

    override fun observeUnitStates(unitId: String): Flow<List<HomeDevice>> = unitDao.observeDevicesByUnitId(unitId).distinctUntilChanged()
    override fun observeUnitStatuses(unitId: String): Flow<List<HomeDevice>> = unitDetailDao.observeGroupsByUnitId(unitId).distinctUntilChanged()
    override fun observeUnitDeviceIds(unitId: String): Flow<List<String>> = unitIdDao.observeNamesByUnitId(unitId).distinctUntilChanged()
    /**
     * Throws NullPointerException when no row matches the name.
     */
    override suspend fun loadDeviceState(id: String): HomeDevice = withContext(databaseScope.coroutineContext) {
        deviceDao.findByName(id)!!
    }

    override fun observeStatesOnBox(boxId: Long): Flow<List<HomeDevice>> = deviceDao.observeByBoxIdFlow(boxId).distinctUntilChanged()

    /**
     * Each call builds a new resource bound to the box's client from boxConnectionManager and
     * backed by this repository.
     */
    override fun observeSubDeviceOnBox(boxId: Long, subDevice: DeviceEntry): LiveData<Resource<StatisticsData>> =
        DeviceStatisticsResource(boxId, subDevice, boxConnectionManager.getClientById(boxId), networkScope, this)
            .asLiveData()

    companion object {
        const val DEFAULT_LIST_SIZE = 8
    }

    /**
     * A null or empty list posts an empty list at once. Otherwise the rows are converted in
     * databaseScope, so three rows yield three devices, each with its groups and units. postValue
     * lets the launched coroutine set the value from its own thread.
     */
    private fun LiveData<out List<DeviceWithSubDevices>?>.transformToDevicesWithUnitsList(): LiveData<List<SmartHomeDevice2>> =
        switchMap { list ->
            val deviceLiveData = MutableLiveData<List<SmartHomeDevice2>>()
            if (!list.isNullOrEmpty())
                databaseScope.launch {
                    val devices = list.map { it.toDevice() }
                    deviceLiveData.postValue(devices)
                }
            else deviceLiveData.postValue(emptyList())
            deviceLiveData
        }

    private fun DeviceWithSubDevices.toDevice(): Device2 {
        // Mutates and returns the row's own device object. Groups must be assigned from the
        // components first, because loadSubDevices iterates device.groups to attach the units.
        val deviceDetail = this.device.also { dd ->
            dd.groups = this.components.map { it.device }
            loadSubDevices(dd)
        }
        return deviceDetail
    }

    override fun getSubDevice(subDeviceId: String): HomeData {
        // Throws NullPointerException for an unknown id.
        return subDeviceDao.findById(subDeviceId)!!
    }


}
