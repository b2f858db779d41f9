/*
 * Reads smart-home groups and their units from the local database and hands them out as suspend
 * results, LiveData or Flow. Every group object that leaves through the Group-returning methods
 * first has its units attached by setGroupUnits inside a database transaction. The LiveData
 * observers switchMap each DAO emission into a fresh MutableLiveData that databaseScope fills
 * later with postValue, and the suspend loaders switch to databaseScope's context. Member counts
 * compare a group's sub-device entries with the device rows found for their vendorName ids.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.db.SubDeviceGroupDao
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import app.automation2.Group2
import app.automation2.SubDevice
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.automation.DeviceWrapper
import app.automation.Group
import app.repository.GroupRepository
import app.smarthome3.CoroutineLauncher
import app.smarthome3.UnitHelper

/**
 * Class [GroupRepositoryImpl] is a concrete implementation of the interface [GroupRepository].
 */
internal class GroupRepositoryImpl(
    private val database: Database,
    private val boxConnectionManager: BoxConnectionManager,
    private val networkScope: CoroutineLauncher,
    private val databaseScope: CoroutineScope,
) : GroupRepository {

    companion object {}

    /**
     * These three DAOs are taken from database once, at construction, and every method below
     * shares them.
     */
    private val groupDao = database.profileDao
    private val deviceDao = database.logDao
    private val subDeviceGroupDao: SubDeviceGroupDao = database.readingDao

    // Loads the units of the group in a transaction and attaches them to it
    private fun setGroupUnits(group: Group) {
        // The unit lookup and the assignment run together in one transaction, and the passed group
        // is changed in place, so callers keep returning that same object.
        database.runInTransaction(Runnable {
            val units = UnitHelper.getUnitsById(database, group.id)
            group.setUnits(units)
        })
    }

    /**
     * The returned LiveData starts empty. Its one value comes later from databaseScope, after
     * every group in the list has its units, so observers never see a partly loaded list: three
     * groups give three setGroupUnits calls and one posted list of three.
     */
    private fun groupListLiveData(list: List<Group2>): LiveData<List<Group>> {
        val groupLiveData = MutableLiveData<List<Group>>()
        databaseScope.launch {
            // The list is sized up front because each input group adds exactly one entry, in input
            // order.
            val com = ArrayList<Group>(list.size)
            list.forEach { group ->
                setGroupUnits(group)
                com.add(group)
            }
            groupLiveData.postValue(com)
        }
        return groupLiveData
    }

    private fun groupLiveData(group: Group2?): LiveData<Group?> {
        val transformedGroupLiveData = MutableLiveData<Group?>()
        if (group != null) {
            databaseScope.launch {
                setGroupUnits(group)

                transformedGroupLiveData.postValue(group)
            }
        } else {
            // switchMap calls this mapper on the main thread, so setting the value directly is
            // allowed here and the null reaches observers at once, with no trip through
            // databaseScope.
            transformedGroupLiveData.value = null
        }
        return transformedGroupLiveData
    }

    private fun groupMemberCountLiveData(subDevicesOfGroup: List<SubDevice>): LiveData<GroupRepository.GroupMemberCount> {
        val groupMemberCountLiveData = MutableLiveData<GroupRepository.GroupMemberCount>()
        // The total is taken from the full list before the null filter, so it includes members
        // without a parent device.
        val allMembers = subDevicesOfGroup.size
        databaseScope.launch {
            val ids: MutableList<String> = ArrayList()
            subDevicesOfGroup.forEach{ subDevice ->
                subDevice.vendorName?.let{
                    ids.add(it)
                }
            }
            // Members whose parent device id is null are counted in allMembers but never queried,
            // so they always fall into the missing count.
            val presentCount = deviceDao.countByIds(ids)
            // The arguments are total, present and missing. For example, five sub-devices, four
            // with a vendorName and three of those found, give (5, 3, 2).
            groupMemberCountLiveData.postValue(GroupRepository.GroupMemberCount(allMembers, presentCount, allMembers - presentCount))
        }
        return groupMemberCountLiveData
    }

    // Suspending Methods

    override suspend fun loadGroups(boxId: Long): List<Group> = withContext(databaseScope.coroutineContext) {
        // The list query and every unit load share one outer transaction. orEmpty turns a null DAO
        // result into an empty list, and onEach returns the same list after attaching units.
        return@withContext database.runInTransaction(Callable {
            groupDao.findByBoxId(boxId).orEmpty().onEach { group ->
                    setGroupUnits(group)
                }
        })
    }

    /**
     * Unlike loadGroups there is no outer transaction here, so each group's units are read in
     * their own transaction.
     */
    override suspend fun loadGroupsByIds(groupIds: List<String>): List<Group> =
        withContext(databaseScope.coroutineContext) {
            return@withContext groupDao.findByIds(groupIds).orEmpty().onEach { group ->
                setGroupUnits(group)
            }
        }

    override suspend fun loadGroup(groupId: String): Group? = withContext(databaseScope.coroutineContext) {
        // An unknown id yields null without loading any units.
        groupDao.findById(groupId)?.let { group ->
            setGroupUnits(group)

            group
        }
    }

    override fun observeGroupState(id: String): Flow<DeviceWrapper> {
        // distinctUntilChanged drops consecutive equal emissions, so collectors are not woken for
        // an unchanged row. observeGroupStates below passes every emission through.
        return groupDao.observeDeviceById(id).distinctUntilChanged()
    }

    override fun observeGroupStates(boxId: Long): Flow<List<DeviceWrapper>> {
        return groupDao.observeGroupsFlow(boxId)
    }

    /**
     * switchMap detaches the previous inner LiveData on each new emission, so a load still pending
     * for an older list cannot reach observers.
     */
    override fun observeGroupsOnBox(boxId: Long): LiveData<List<Group>> = groupDao.observeGroups(boxId).switchMap { groupListLiveData(it.orEmpty()) }

    /**
     * groupLiveData emits null when no row matches. The cast only changes the static type, so that
     * null still reaches observers.
     */
    override fun observeGroup(groupId: String): LiveData<Group> = groupDao.observeById(groupId).switchMap(::groupLiveData) as LiveData<Group>

    override fun observeGroupEntryList(groupId: String): LiveData<List<ModeUnit>> {
        // The cast relies on the DAO returning LiveData of a subtype of the unit type (mode units
        // live in metaDao, on/off units in settingsDao, as UnitHelper reads them); the same holds
        // for the three observers below.
        return database.metaDao.observeByGroupId(groupId) as LiveData<List<ModeUnit>>
    }

    override fun observeGroupMembers(groupId: String): LiveData<List<MeasuringUnit>> {
        return database.hubDao.observeByGroupId(groupId) as LiveData<List<MeasuringUnit>>
    }

    override fun observeGroupEntries(groupId: String): LiveData<List<ThermostatUnit>> {
        return database.deviceDao.observeByGroupId(groupId) as LiveData<List<ThermostatUnit>>
    }

    override fun observeGroupSubUnits(groupId: String): LiveData<List<SwitchableUnit>> {
        return database.settingsDao.observeByGroupId(groupId) as LiveData<List<SwitchableUnit>>
    }

    override fun observeMemberCount(groupId: String): LiveData<GroupRepository.GroupMemberCount> {
        // Each new sub-device list from the DAO starts a fresh asynchronous count through
        // groupMemberCountLiveData.
        return subDeviceGroupDao.observeGroups(groupId).switchMap(::groupMemberCountLiveData)
    }

    /**
     * These get methods run the DAO query on whatever thread calls them, unlike the suspend
     * loaders, which switch to databaseScope first.
     */
    override fun getGroupUnits(groupId: String): List<CountUnit> {
        return database.roomDao.findByGroupId(groupId) as List<CountUnit>
    }

    override fun getGroupSubUnits(groupId: String): List<ModeUnit> {
        return database.metaDao.findByGroupId(groupId) as List<ModeUnit>
    }

    override fun getGroupMembers(groupId: String): List<ThermostatUnit> {
        return database.deviceDao.findByGroupId(groupId) as List<ThermostatUnit>
    }

    override fun getGroupUnitSet(groupId: String): List<SwitchableUnit> {
        return database.settingsDao.findByGroupId(groupId) as List<SwitchableUnit>
    }

    /**
     * Synchronous counterpart of getGroupMemberCount, with the same rule that members lacking a
     * parent device id count as missing.
     */
    override fun getMemberCount(groupId: String): GroupRepository.GroupMemberCount {
        // A null result from the DAO is treated as an empty list.
        val subDeviceEntries = subDeviceGroupDao.findSubDevices(groupId).orEmpty()
        val allMembers = subDeviceEntries.size
        val ids: MutableList<String> = ArrayList()
        subDeviceEntries.forEach{
            // Here the id is read from each entry's nested device, while the LiveData variant
            // reads vendorName directly from the SubDevice.
            it.device.vendorName?.let { grouId ->
                ids.add(grouId)
            }
        }
        val presentCount = deviceDao.countByIds(ids)
        // The first argument, subDeviceEntries.size, is the same value as allMembers.
        return GroupRepository.GroupMemberCount(subDeviceEntries.size, presentCount, allMembers-presentCount)
    }

}
