/*
 * Drives one thermostat group tile on the dashboard from several repository streams, all observed
 * on the shared lifecycleOwner. Group updates set the label, the connection flag and presence, and
 * subscribe to the group's own ThermostatUnit. That unit and the member unit list both feed
 * updateGroupError. One groupError slot is shared by three writers in a fixed order of precedence:
 * partly connected members beat low battery, which beats the summarized thermostat errors, because
 * each lower writer returns early while a higher error is stored.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.getUniqueValue
import app.repository.GroupRepository
import app.repository.SmartHomeRepository
import app.resourceids.PluralResources
import app.thermostat.ThermostatError
import app.thermostat.ThermostatError.ThermostatErrorType
import app.thermostat2.ThermostatTemperatureMapper

class GroupItemsViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    groupId: String,
    boxId: Long,
) : ThermostatItemViewModel(boxId, connectionStateDetector) {
    private val groupData: LiveData<Group>
    private val groupObserver = Observer<Group?> { group -> applyGroup(group) }

    private val groupMembersBatteryUnits: LiveData<List<SmartHomeDevice2>>
    private val groupMembersBatteryObserver =
        Observer<List<SmartHomeDevice2>> { list -> updateBatteryError(list) }

    private val groupMembersThermostatUnits: LiveData<List<ThermostatUnit>>
    private val groupMembersThermostatObserver =
        Observer<List<ThermostatUnit>> { list -> updateThermostatBatteryError(list) }
    val groupMemberCount: LiveData<GroupRepository.GroupMemberCount>
    private val groupMemberCountObserver =
        Observer<GroupRepository.GroupMemberCount> { groupMemberCount ->
            updateGroupMemberCountError(groupMemberCount)
        }
    private val groupTargetTemperature: LiveData<Int?>
    /**
     * Null until the first reachable group arrives, and reset to null when the group disappears;
     * while it is non-null, a unit source is already subscribed.
     */
    private var currentThermostatUnit: LiveData<ThermostatUnit>? = null
    /**
     * Kept as a field so that setCurrentThermostatUnitSource can detach this exact instance when
     * the source changes.
     */
    private val thermostatUnitObserver =
        Observer<ThermostatUnit?> { thermostatUnit ->
            applyThermostatUnit(thermostatUnit)
        }
    private val thermostatUnitData = MutableLiveData<ThermostatUnit>()
    val thermostatUnit: LiveData<ThermostatUnit>
        get() = thermostatUnitData

    /**
     * Starts as true so the tile reads as connected before the first group value arrives.
     */
    private val groupConnectedData = MutableLiveData<Boolean>()
        .apply { value = true }
    val groupConnected: LiveData<Boolean>
        get() = groupConnectedData

    /**
     * The one error slot, written by the member-count, battery and thermostat paths; null means
     * there is no error to show.
     */
    private val groupErrorData = MutableLiveData<ThermostatError?>()
        .apply { value = null }
    val groupError: LiveData<ThermostatError?>
        get() = groupErrorData

    fun getGroupTemperature(): LiveData<Int?> {
        return groupTargetTemperature
    }

    fun getMemberCountText(
        context: Context,
        memberCount: GroupRepository.GroupMemberCount?,
    ): String {
        // A null count, for example before the repository has emitted, gives the placeholder "--".
        if (memberCount == null) {
            return "--"
        }

        // allCount both selects the plural form and fills in the number, so 1 member and 4 members
        // get different wordings.
        return context.resources.getQuantityString(
            PluralResources.memberCountPlural,
            memberCount.allCount,
            memberCount.allCount,
        )
    }

    /**
     * Besides counting errors, this updates isBusy: the group is busy when its own unit is
     * heating, adapting or switchable. A null unit leaves isBusy unchanged.
     */
    private fun computeGroupErrorCounts(
        groupMemberThermostatUnits: List<ThermostatUnit>?,
        groupThermostatUnit: ThermostatUnit?,
    ): Map<ThermostatErrorType, Int> {
        val statusCountMap =
            ThermostatTemperatureMapper.countGroupErrors(
                groupThermostatUnit,
                groupMemberThermostatUnits,
            )

        groupThermostatUnit?.let {
            isBusy.value =
                it.isHeating ||
                it.isAdapting ||
                it.isSwitchable
        }

        return statusCountMap
    }

    private fun updateGroupError(
        groupUnit: ThermostatUnit?,
        thermostatUnits: List<ThermostatUnit>?,
    ) {
        val group = groupData.value
        // No recomputation happens while the group is known to be unreachable. A group that has
        // not loaded yet (null) does not stop it.
        if (group != null && !group.isReachable) {
            return
        }

        // Partly connected and low battery errors belong to their own updaters, so thermostat data
        // must not overwrite them; only those updaters clear them.
        if (groupErrorData.value?.errorType == ThermostatErrorType.GROUP_PARTLY_CONNECTED) {
            return
        }

        if (groupErrorData.value?.errorType == ThermostatErrorType.LOW_BATTERY) {
            return
        }

        val statusCountMap =
            computeGroupErrorCounts(
                thermostatUnits,
                groupUnit,
            )
        // summarizeGroupErrors reduces the per-type counts to one error or null. It receives a
        // mutable copy of the counts.
        groupErrorData.value =
            ThermostatTemperatureMapper.summarizeGroupErrors(statusCountMap.toMutableMap())
    }

    /**
     * Highest-priority writer: any missing member sets GROUP_PARTLY_CONNECTED whatever the current
     * error is. For example, a notPresentCount of 2 gives that error with count 2.
     */
    private fun updateGroupMemberCountError(groupMemberCount: GroupRepository.GroupMemberCount?) {
        if (groupMemberCount == null) {
            return
        }

        if (groupMemberCount.notPresentCount > 0) {
            groupErrorData.value =
                ThermostatError(
                    ThermostatErrorType.GROUP_PARTLY_CONNECTED,
                    groupMemberCount.notPresentCount,
                )
        } else if (groupMemberCount.notPresentCount == 0) {
            // Once all members are present again, the slot is cleared only if it holds this
            // updater's own error, so battery and thermostat errors stay.
            if (groupErrorData.value?.errorType != ThermostatErrorType.GROUP_PARTLY_CONNECTED) {
                return
            }

            groupErrorData.value = null
        }
    }

    /**
     * Second-priority writer: it gives way to a partly connected error but replaces any other
     * error.
     */
    private fun updateBatteryError(devices: List<SmartHomeDevice2>?) {
        if (groupErrorData.value?.errorType == ThermostatErrorType.GROUP_PARTLY_CONNECTED) {
            return
        }

        var count = 0
        // Counts the entries whose connected flag is true; a null list or a null flag adds
        // nothing. For example, three devices with two true flags give LOW_BATTERY with count 2.
        devices?.forEach {
            if (it.connected == true) {
                count++
            }
        }

        if (count > 0) {
            groupErrorData.value = ThermostatError(ThermostatErrorType.LOW_BATTERY, count)
        } else if (count == 0) {
            // A zero count clears the slot only when it holds LOW_BATTERY, so a thermostat error
            // set in the meantime survives.
            if (groupErrorData.value?.errorType != ThermostatErrorType.LOW_BATTERY) {
                return
            }

            groupErrorData.value = null
        }
    }

    private fun updateThermostatBatteryError(thermostatUnits: List<ThermostatUnit>?) {
        // Pairs the new member list with the latest group unit value, which is still null if no
        // source has been subscribed yet.
        val groupUnit = currentThermostatUnit?.value
        updateGroupError(groupUnit, thermostatUnits)
    }

    init {
        groupData = smartHomeRepository.observeGroup(groupId)

        groupMembersBatteryUnits =
            smartHomeRepository.observeDevicesInGroup(groupId)

        groupMembersThermostatUnits =
            smartHomeRepository.observeGroupEntries(groupId)

        groupMemberCount = smartHomeRepository.observeMemberCount(groupId)

        // A second observeGroupEntries stream is reduced to the members' unique value by
        // getUniqueValue. It is not observed in this class, only exposed through
        // getGroupTemperature.
        groupTargetTemperature =
            smartHomeRepository.observeGroupEntries(groupId).map { thermostatUnits ->
                thermostatUnits.getUniqueValue()
            }

        // Observers are attached only after every source has been assigned
        groupData.observe(lifecycleOwner, groupObserver)
        groupMembersBatteryUnits.observe(lifecycleOwner, groupMembersBatteryObserver)
        groupMembersThermostatUnits.observe(lifecycleOwner, groupMembersThermostatObserver)
        groupMemberCount.observe(lifecycleOwner, groupMemberCountObserver)
    }

    private fun applyGroup(group: Group?) {
        if (group == null) {
            // A vanished group drops the unit subscription and resets currentThermostatUnit to
            // null, so a later group subscribes again.
            setCurrentThermostatUnitSource(null)
            setNotPresent(true)

            return
        }

        statusTextSource.value = group.label

        // The connection state is published before the early return, so an unreachable group still
        // reports false to the view.
        groupConnectedData.value = group.isReachable
        if (!group.isReachable) {
            setNotPresent(true)

            return
        }

        setNotPresent(false)

        // The unit source is fetched only while none is subscribed, so later group emissions keep
        // the existing source.
        if (currentThermostatUnit == null) {
            val newThermostatUnit = smartHomeRepository.getUnit(ThermostatUnit::class.java, group.id)
            setCurrentThermostatUnitSource(newThermostatUnit)
        }
    }

    private fun applyThermostatUnit(newThermostatUnit: ThermostatUnit?) {
        // The unit is published to the view before errors are recomputed with the latest member
        // list.
        thermostatUnitData.value = newThermostatUnit

        updateGroupError(newThermostatUnit, groupMembersThermostatUnits.value)
    }

    /**
     * Detaches the old source before attaching the new one, so only one unit stream drives
     * applyThermostatUnit. Passing null only unsubscribes.
     */
    private fun setCurrentThermostatUnitSource(currentThermostatUnitValue: LiveData<ThermostatUnit>?) {
        currentThermostatUnit?.removeObserver(thermostatUnitObserver)

        currentThermostatUnitValue?.observe(lifecycleOwner, thermostatUnitObserver)

        currentThermostatUnit = currentThermostatUnitValue
    }

    /**
     * The thermostat shows only when no mode is active for the unit and no not-present error is to
     * be shown.
     */
    fun shouldShowThermostat(
        thermostatUnit: ThermostatUnit?,
        showDeviceNotPresentError: Boolean,
    ): Boolean {
        return !isAnyModeActive(thermostatUnit) && !showDeviceNotPresentError
    }
}
