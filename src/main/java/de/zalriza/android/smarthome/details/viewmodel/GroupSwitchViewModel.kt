/*
 * Turns several repository streams for one group (member counts, group entries, sub units, devices
 * and power meters) into the toggle state, lock state, power total, chart flag and error message
 * of a switch group details screen. The group shows as on when its on/off unit is switched on or
 * its switch unit has state 1, and as locked when every checked entry reports isLocked. onStart
 * and onStop store a target state, send a toggle request and record lastToggleTime. For 5000 ms
 * after that, unit and device updates are skipped so they cannot overwrite the pending toggle.
 * handleToggleRequestUpdate then settles the state, and on error it re-derives the state with the
 * skip bypassed.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.CommonStrings
import de.zalriza.android.smarthome.details.GroupStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.error.ErrorInfo
import app.repository.TelbeViaRepository
import app.repository.GroupRepository
import app.repository.SmartHomeRepository
import app.smarthome3.CombinedLiveData
import app.temperature.DeviceType

/**
 * The [GroupSwitchViewModel] can be used for simple switch groups.
 */
internal class GroupSwitchViewModel constructor(
    smartHomeRepository: SmartHomeRepository,
    onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    groupId: String,
) : SwitchDetailsViewModel(
    groupId,
    boxId,
    smartHomeRepository,
    onOffTimer,
    telbeViaRepository,
    connectionStateDetector,
    DeviceType.SWITCH_GROUP
) {

    private val memberCountObserver =
        Observer<GroupRepository.GroupMemberCount>(::handleGroupMemberCountUpdate)

    /**
     * Read by handleGroupUpdate and formatTemperature as well as observed; until it first emits,
     * formatTemperature returns "--" and updateErrorState does nothing.
     */
    private val memberCount = smartHomeRepository.observeMemberCount(groupId)

    private val powerMetersObserver = Observer<List<MeasuringUnit>?>(::handlePowerMetersOfGroupUpdate)

    private val powerMeters = smartHomeRepository.observeGroupMembers(groupId)

    private val switchUnits = smartHomeRepository.observeGroupEntryList(groupId)

    private val onOffUnits = smartHomeRepository.observeGroupSubUnits(groupId)

    private val switchesAndOnOffUnitsObserver =
        Observer<Pair<List<ModeUnit>?, List<SwitchableUnit>?>?>(::handleStateWithoutBypass)

    /**
     * Pairs the group entry list with the sub unit list; the observer gets a Pair whose parts may
     * each be null before both sources have emitted.
     */
    private val switchesAndOnOffUnits = CombinedLiveData<List<ModeUnit>, List<SwitchableUnit>>(
        switchUnits, onOffUnits
    )

    private val disconnectedDevicesObserver = Observer<List<SmartHomeDevice2>?>(::handleDisconnectedDevices)

    /**
     * Group devices with read-only ones removed; allSwitchesOn reads the current value and skips
     * entries whose id matches one of these devices.
     */
    private val disconnectedDevices =
        smartHomeRepository.observeGroupDevices(groupId).map { devices -> devices.filterNot { it.isReadOnly() } }

    /**
     * Written by onStart or onStop before the request is sent and read only when the request
     * succeeds.
     */
    private var targetSwitchState = ToggleState.OFF

    /**
     * Details are loaded before any observer is registered, and every observer is bound to the
     * base class lifecycleOwner.
     */
    init {
        loadDeviceDetails()
        memberCount.observe(lifecycleOwner, memberCountObserver)
        switchesAndOnOffUnits.observe(lifecycleOwner, switchesAndOnOffUnitsObserver)
        disconnectedDevices.observe(lifecycleOwner, disconnectedDevicesObserver)
        powerMeters.observe(lifecycleOwner, powerMetersObserver)
    }

    /**
     * Uses the default bypass of false, so combined updates that arrive within 5000 ms of a toggle
     * are dropped.
     */
    private fun handleStateWithoutBypass(switchesAndOnOffUnits: Pair<List<ModeUnit>?, List<SwitchableUnit>?>?) =
        updateSwitchesAndOnOffUnits(switchesAndOnOffUnits)

    /**
     * This function is used to update switch state on switches and onoff units update.
     */
    private fun updateSwitchState(isGroupLocked: Boolean) {
        // If no onoff or switch units available, ignore this function
        if (!hasOnOffUnit() && !hasSwitchUnit()) return

        // Each flag also needs its unit to exist. For example, an on/off unit switched on together
        // with a switch unit at state 0 gives stateIsOn true, which shows DISABLED_ON if locked
        // and ON if not.
        val onOffState = hasOnOffUnit() && onOffUnitDb.value?.isSwitchedOn == true
        val switchState = hasSwitchUnit() && switchUnit.value?.state == 1
        val stateIsOn = onOffState || switchState

        // The four branches cover every combination of lock and on state, and mutableIsSwitchOn
        // always follows stateIsOn.
        when {
            isGroupLocked && stateIsOn -> {
                mutableSwitchState.value = ToggleState.DISABLED_ON
                mutableIsSwitchOn.value = true
            }
            isGroupLocked && !stateIsOn -> {
                mutableSwitchState.value = ToggleState.DISABLED_OFF
                mutableIsSwitchOn.value = false
            }
            !isGroupLocked && stateIsOn -> {
                mutableSwitchState.value = ToggleState.ON
                mutableIsSwitchOn.value = true
            }
            !isGroupLocked && !stateIsOn -> {
                mutableSwitchState.value = ToggleState.OFF
                mutableIsSwitchOn.value = false
            }
        }
    }

    private fun allSwitchesOn(
        switchUnits: List<ModeUnit>,
        disconnectedDevices: List<SmartHomeDevice2>?
    ): Boolean {
        // An empty entry list returns false, so a group with no entries is never reported as
        // locked.
        if (switchUnits.isEmpty()) return false
        // Ignore disconnected devices
        val unitsToCheck =
            switchUnits.filter { disconnectedDevices.isNullOrEmpty() || disconnectedDevices.none { device -> device.id == it.id } }
        // For example, 3 entries where one matches a listed device leaves 2 to check, and the
        // result is true only if both are locked. If every entry is filtered out, 0 equals 0 and
        // the result is true.
        return unitsToCheck.size == unitsToCheck.count {
            it.isLocked
        }
    }

    /**
     * OFF_LOADING counts here but ON_LOADING does not, which decides the loading state that the
     * Loading branch picks next.
     */
    private fun isSwitchStateOnOrTurningOn(): Boolean {
        return when (mutableSwitchState.value) {
            ToggleState.ON, ToggleState.OFF_LOADING, ToggleState.DISABLED_ON -> true
            else -> false
        }
    }

    private fun buildMemberCountText(
        context: Context,
        devices: List<SmartHomeDevice2>,
        memberCount: GroupRepository.GroupMemberCount,
        isTurnedOn: Boolean
    ): String {
        // Count the members whose state differs from the group state
        val isPartOfMembersEnabled = if (isTurnedOn) {
            // Members whose isOn is null are never counted. For example, a group shown as on with
            // 2 of 5 members off passes 2 and 5 to the partial text.
            devices.count { it.isOn == false }
        } else {
            devices.count { it.isOn == true }
        }

        return when {
            // A count of zero, or one equal to allCount, falls back to the plain member count
            // text.
            isPartOfMembersEnabled > 0 && isPartOfMembersEnabled != memberCount.allCount -> buildPartOfMembersText(
                context, isPartOfMembersEnabled, memberCount.allCount, isTurnedOn
            )
            else -> context.resources.getQuantityString(
                GroupStrings.MEMBERS_COUNT,
                memberCount.allCount,
                memberCount.allCount
            )
        }
    }

    private fun updateErrorState(
        group: Group?,
        memberCount: GroupRepository.GroupMemberCount?
    ) {
        // With no count yet, the current infoMessage is left unchanged.
        memberCount ?: return

        val notPresentCount = memberCount.notPresentCount

        // An unreachable group comes first. Otherwise 10 of 10 members absent gives
        // RetryLimitError, 4 of 10 gives BatchError(4), and 0 absent clears the message.
        when {
            group != null && !group.isReachable -> infoMessage.value =
                ErrorInfo.CountedError.RetryLimitError()
            notPresentCount > 0 -> {
                when (notPresentCount) {
                    memberCount.allCount -> infoMessage.value =
                        ErrorInfo.CountedError.RetryLimitError()
                    else -> {
                        infoMessage.value = ErrorInfo.CountedError.BatchError(notPresentCount)
                    }
                }
            }
            else -> infoMessage.value = null
        }
    }

    private fun buildPartOfMembersText(
        context: Context,
        partOfMembers: Int,
        allMembers: Int,
        isTurnedOn: Boolean
    ) = if (isTurnedOn) {
        // partOfMembers selects the plural form and is also the first format argument, followed by
        // allMembers.
        context.resources.getQuantityString(
            GroupStrings.PART_OF_MEMBERS_ON,
            partOfMembers,
            partOfMembers,
            allMembers
        )
    } else {
        context.resources.getQuantityString(
            GroupStrings.PART_OF_MEMBERS_OFF,
            partOfMembers,
            partOfMembers,
            allMembers
        )
    }

    /**
     * The list itself is unused; only the time since the last toggle decides whether the chart
     * flag is set.
     */
    private fun handleDisconnectedDevices(list: List<SmartHomeDevice2>?) {
        // Skip updates shortly after a toggle request
        if (System.currentTimeMillis() - lastToggleTime < 5000L) return

        mutableIsChartAvailable.value = true
    }

    private fun handleGroupMemberCountUpdate(memberCount: GroupRepository.GroupMemberCount) {
        updateErrorState(group.value, memberCount)
        mutableIsChartAvailable.value = true
    }

    private fun handlePowerMetersOfGroupUpdate(units: List<MeasuringUnit>?) {
        // Each power is converted with toInt before summing; a null power counts as 0, and a null
        // list gives 0.
        mutableCurrentPower.value = units.orEmpty().sumOf { it.currentPower?.toInt() ?: 0 }
    }

    private fun updateSwitchesAndOnOffUnits(
        switchesAndOnOffUnits: Pair<List<ModeUnit>?, List<SwitchableUnit>?>?,
        byPassAntiCorruption: Boolean = false
    ) {
        // Skip updates shortly after a toggle request unless bypassed
        if (!byPassAntiCorruption && System.currentTimeMillis() - lastToggleTime < 5000L) return

        // Ignore update if we have null values
        if (switchesAndOnOffUnits == null) return

        // Only the switch entry list is used here; without it, nothing is updated. The on/off
        // state comes from the base class values read in updateSwitchState.
        val switchUnits = switchesAndOnOffUnits.first ?: return

        val isLocked = allSwitchesOn(switchUnits, disconnectedDevices.value)
        mutableIsLocked.value = isLocked
        updateSwitchState(isLocked)
    }

    override fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        // The base handling runs first; a null unit stops after it, and otherwise the state is
        // re-derived from the latest combined value.
        super.handleOnOffUnitUpdate(onOffUnit)
        onOffUnit ?: return
        updateSwitchesAndOnOffUnits(switchesAndOnOffUnits.value)
    }

    override fun handleSwitchUnitUpdate(switchUnit: ModeUnit?) {
        super.handleSwitchUnitUpdate(switchUnit)
        switchUnit ?: return
        updateSwitchesAndOnOffUnits(switchesAndOnOffUnits.value)
    }

    override fun handleToggleRequestUpdate(resource: Resource<Unit>?) {
        super.handleToggleRequestUpdate(resource)

        // A Success or Error status settles the toggle and clears the in-progress flag. A Loading
        // status sets it, and a null resource changes nothing.
        when (resource?.status) {
            is ResourceState.Success -> {
                // targetSwitchState holds the target that onStart or onStop stored before sending the
                // request, so a success shows that target without waiting for fresh unit data.
                if (targetSwitchState == ToggleState.ON) {
                    mutableSwitchState.value = ToggleState.ON
                    mutableIsSwitchOn.value = true
                } else {
                    mutableSwitchState.value = ToggleState.OFF
                    mutableIsSwitchOn.value = false
                }
                mutableIsChartAvailable.value = true
                mutableIsToggleInProgress.value = false
            }
            is ResourceState.Loading -> {
                // ON, DISABLED_ON and OFF_LOADING lead to ON_LOADING, and every other state leads
                // to OFF_LOADING; onStart and onStop check these values to refuse a repeated
                // request.
                mutableSwitchState.value = if (isSwitchStateOnOrTurningOn()) {
                    ToggleState.ON_LOADING
                } else {
                    ToggleState.OFF_LOADING
                }
                mutableIsToggleInProgress.value = true
            }
            is ResourceState.Error -> {
                // Reset switch to correct state on failure
                updateSwitchesAndOnOffUnits(switchesAndOnOffUnits.value, true)
                mutableIsToggleInProgress.value = false
                refresh()
            }
            null -> {}
        }
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        // Only RetryLimitError gets text here; every other error maps to an empty string.
        return when (error) {
            is ErrorInfo.CountedError.RetryLimitError -> context.getString(CommonStrings.ERROR_RETRY_LIMIT)
            else -> ""
        }
    }

    /**
     * The two error types set by updateErrorState.
     */
    override fun handlesError(error: ErrorInfo?): Boolean =
        error is ErrorInfo.CountedError.RetryLimitError || error is ErrorInfo.CountedError.BatchError

    /**
     * The count only selects the plural form and is not passed as a format argument; a null
     * context gives null.
     */
    override fun getMessage2(context: Context?, error: ErrorInfo?): String? =
        when (error) {
            is ErrorInfo.CountedError.BatchError -> context?.resources?.getQuantityString(
                GroupStrings.BATCH_ERROR_ITEMS,
                error.count
            )
            else -> ""
        }

    /**
     * Sends false and sets the target to OFF. The on/off unit is used in preference to the switch
     * unit. If neither unit is available, nothing is sent and lastToggleTime stays unchanged, but
     * the target is still set to OFF.
     */
    fun onStart() {
        if (group.value == null) return
        //If action already in progress
        if (mutableSwitchState.value == ToggleState.ON_LOADING) return

        targetSwitchState = ToggleState.OFF

        val onOff = onOffUnitDb.value
        if (hasOnOffUnit() && onOff != null) {
            toggleRequest = smartHomeRepository.setOnOff(boxId, onOff, false)
            lastToggleTime = System.currentTimeMillis()
            return
        }

        val switch = switchUnit.value
        if (hasSwitchUnit() && switch != null) {
            toggleRequest = smartHomeRepository.setSwitchState(
                    boxId,
                    switch,
                    false
                )
            lastToggleTime = System.currentTimeMillis()
        }
    }

    /**
     * Mirrors onStart: sends true with the target ON, and returns early while OFF_LOADING.
     */
    fun onStop() {
        if (group.value == null) return
        //If action already in progress
        if (mutableSwitchState.value == ToggleState.OFF_LOADING) return

        targetSwitchState = ToggleState.ON

        val onOff = onOffUnitDb.value
        if (hasOnOffUnit() && onOff != null) {
            toggleRequest = smartHomeRepository.setOnOff(boxId, onOff, true)
            lastToggleTime = System.currentTimeMillis()
            return
        }

        val switch = switchUnit.value
        if (hasSwitchUnit() && switch != null) {
            toggleRequest = smartHomeRepository.setSwitchState(boxId, switch, true)
            lastToggleTime = System.currentTimeMillis()
        }
    }

    override fun handleGroupDevicesUpdate(deviceList: List<SmartHomeDevice2>?) {
        super.handleGroupDevicesUpdate(deviceList)
        mutableIsChartAvailable.value = true
    }

    /**
     * Each mode or switchable unit of the group is passed to observeUnit. With a null group, both
     * capability flags become null.
     */
    override fun handleGroupUpdate(group: Group?) {
        super.handleGroupUpdate(group)
        mutableIsChartAvailable.value = true
        updateErrorState(group, memberCount.value)
        group?.units
            ?.filter { it is ModeUnit || it is SwitchableUnit }
            ?.forEach { observeUnit(it) }
        mutableHasPowerMeter.value = group?.units?.any { it is MeasuringUnit }
        mutableHasTemperature.value = group?.units?.any { it is TemperatureUnit }
    }

    /**
     * Only BatchError, set when some but not all members are absent, counts as recoverable.
     */
    override fun isRecoverable(error: ErrorInfo?): Boolean {
        return error is ErrorInfo.CountedError.BatchError
    }

    override fun formatTemperature(context: Context, hasChanged: Boolean): String {
        // Returns member count text rather than a temperature, and hasChanged is not used. Any
        // other state, including both loading states, gives an empty string.
        val memberCount = memberCount.value ?: return "--"
        val devices = devices.value ?: emptyList()
        return when (mutableSwitchState.value) {
            ToggleState.DISABLED_ON, ToggleState.ON -> buildMemberCountText(
                context,
                devices,
                memberCount,
                true
            )
            ToggleState.DISABLED_OFF, ToggleState.OFF -> buildMemberCountText(
                context,
                devices,
                memberCount,
                false
            )
            else -> ""
        }
    }
}
