/*
 * Drives one dashboard tile for a smart-home group by merging several repository LiveData streams
 * into the toggle state, member-presence, switch counts and power reading that the tile shows. The
 * constructor subscribes to the group, its member count, the combined switch/on-off unit lists and
 * the group devices; each group update then re-points per-unit sources for the group's mode,
 * switchable and measuring units. turnOn and turnOff send a request through whichever unit is
 * attached and observe its Resource progress. After a toggle, count and lock refreshes are
 * suppressed for five seconds so stale device reports do not overwrite the pending state.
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
import app.repository.GroupRepository.GroupMemberCount
import app.repository.SmartHomeRepository
import app.resourceids.Plurals
import app.resourceids.Texts
import app.smarthome3.CombinedLiveData
import app.thermostat2.UnitCounter
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState

class GroupViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    groupId: String,
    private val boxId: Long
) : BaseItemViewModel(boxId, connectionStateDetector) {

    private var powerMeterSource: LiveData<MeasuringUnit>? = null
    private var toggleOnSource: LiveData<Resource<Unit>>? = null
    private var toggleOffSource: LiveData<Resource<Unit>>? = null
    /**
     * Observed from init; sendToggle refuses to act while its value is still null, and
     * updateMemberCountState reads its reachability.
     */
    private val groupSource = smartHomeRepository.observeGroup(groupId)
    private val memberCountSource = smartHomeRepository.observeMemberCount(groupId)
    /**
     * Holds the group's devices minus every read-only one; this filtered list is what UnitCounter
     * receives when counts are recomputed.
     */
    private val disconnectedDevicesSource: LiveData<List<SmartHomeDevice2>> =
        smartHomeRepository.observeGroupDevices(groupId).map { devices -> devices.filterNot { it.isReadOnly() } }
    /**
     * Starts at (0, 0) so views and count formatters have a pair before the first count is posted.
     */
    private val countOfSwitchDeviceStates = MutableLiveData<Pair<Int, Int>>().apply { value = Pair(0, 0) }
    private val switchUnitsSource = smartHomeRepository.observeGroupEntryList(groupId)
    private val onOffUnitsSource = smartHomeRepository.observeGroupSubUnits(groupId)
    /**
     * Emits a Pair whose first list comes from the group entry list and whose second comes from
     * the group sub-units; refreshStates and updateCountOfStates read both halves.
     */
    private val combinedSwitchesAndOnOff =
        CombinedLiveData(switchUnitsSource, onOffUnitsSource)
    /**
     * switchUnitSource and onOffUnitSource are replaced only through their setters, so the
     * previous source's observer is detached first.
     */
    private var switchUnitSource: LiveData<ModeUnit>? = null
    private var onOffUnitSource: LiveData<SwitchableUnit>? = null
    private val _groupTurnedOn = MutableLiveData<Boolean>().apply { value = false }
    private val toggleState = MutableLiveData<ToggleState>().apply { value = ToggleState.OFF }
    private val isPartiallyPresent = MutableLiveData<Boolean>().apply { value = true }
    private val hasPowerMeter = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Stays null until a measuring unit reports; hasPowerMeter is what tells views whether a meter
     * exists.
     */
    private val currentPower = MutableLiveData<Int?>().apply { value = null }

    // State updates are ignored for five seconds after a toggle request
    private var lastToggleTime: Long = System.currentTimeMillis() - 5000
    /**
     * Stores the last shouldShowNotPresent result, overwritten on every call.
     */
    private var previousWasGroupTurnedOn = false

    /**
     * Returns 2 whenever shouldShowNotPresent is true; otherwise it defers to the base class's
     * resolveItemState. Calling it also updates previousWasGroupTurnedOn as a side effect.
     */
    fun getStatusType(
        showError: Boolean,
        isLocked: Boolean,
        isGroupTurnedOn: Boolean,
        countOfSwitchDeviceStates: Pair<Int, Int>?,
        memberCount: GroupMemberCount?
    ): Int {

        val notPresentGroup = shouldShowNotPresent(
            showNotPresentError = showError,
            isGroupTurnedOn = isGroupTurnedOn,
            isLocked = isLocked,
            memberCount = memberCount,
            countOfSwitchDeviceStates = countOfSwitchDeviceStates
        )

        return if (notPresentGroup) 2 else
            resolveItemState(showError, isLocked)
    }

    /**
     * Formats the watt value with PowerFormatter, then inserts that text into the
     * description_power_value template.
     */
    fun formatCurrentPower(context: Context, currentPower: Int?): String {
        val currentText = PowerFormatter.formatPower(context, currentPower)
        return String.format(context.getString(Texts.description_power_value), currentText)
    }

    fun shouldShowNotPresent(
        showNotPresentError: Boolean,
        isGroupTurnedOn: Boolean,
        isLocked: Boolean,
        memberCount: GroupMemberCount?,
        countOfSwitchDeviceStates: Pair<Int, Int>?
    ): Boolean {
        // When locked, the result is true only if both counts are below allCount. For example,
        // allCount 4 with counts (2, 1) gives true, while (4, 0) gives false. When turned on it
        // checks the second count, otherwise the first; an error flag or a count of zero or less
        // yields false.
        val showNotPresent = if (isLocked) {
            if (memberCount != null &&
                (countOfSwitchDeviceStates?.first!! <
                        memberCount.allCount) &&
                (countOfSwitchDeviceStates.second <
                        memberCount.allCount)
            ) true else false
        } else if (isGroupTurnedOn) {
            if (showNotPresentError || ((countOfSwitchDeviceStates?.second ?: 0) <= 0)) {
                false
            } else {
                true
            }
        } else if (isGroupTurnedOn) {
            previousWasGroupTurnedOn
        } else {
            if (showNotPresentError || ((countOfSwitchDeviceStates?.first ?: 0) <= 0)) {
                false
            } else {
                true
            }
        }
        previousWasGroupTurnedOn = showNotPresent
        return showNotPresent
    }

    fun getToggleDescription(
        context: Context, memberCount: GroupMemberCount?,
        countOfSwitchDeviceStates: Pair<Int, Int>,
        toggleState: ToggleState
    ): String {

        // A missing member count short-circuits to "--" before any resource lookup.
        val allCount = memberCount?.allCount ?: return "--"

        val memberText = context.resources.getQuantityString(Plurals.group_member_count, allCount, allCount)
        // The on/off suffix is added only in the two disabled states, and only when one count
        // equals the full member count. For example, with 3 members and counts (3, 0), "turned on"
        // is appended.
        if(
            (toggleState == ToggleState.DISABLED_OFF || toggleState == ToggleState.DISABLED_ON)) {
            if (allCount == countOfSwitchDeviceStates.first) {
                return memberText + ", " + context.getString(Texts.toggle_turned_on)
            } else if (allCount == countOfSwitchDeviceStates.second) {
                return memberText + ", " + context.getString(Texts.toggle_turned_off)
            }
        }
        return memberText
    }

    fun getToggleState(): LiveData<ToggleState> {
        return toggleState
    }

    fun getHasPowerMeter(): LiveData<Boolean> {
        return hasPowerMeter
    }

    fun getGroupTurnedOn(): LiveData<Boolean> {
        return _groupTurnedOn
    }

    fun isPowerMeterVisible(
        showNotPresentError: Boolean,
        hasPowerMeter: Boolean,
        countOfSwitchDeviceStates: Pair<Int, Int>?
    ): Boolean {
        // The error flag wins outright. Otherwise a meter must exist and the first count must be
        // positive, so (true, (0, 2)) stays hidden.
        return if (showNotPresentError) false else hasPowerMeter &&
                ((countOfSwitchDeviceStates?.first ?: 0) > 0)
    }

    fun getMembersAvailable(): LiveData<Boolean> {
        return isPartiallyPresent
    }

    fun turnOff() {
        sendToggle(false)
    }

    fun turnOn() {
        sendToggle(true)
    }

    fun getCountOfSwitchDeviceStates(): LiveData<Pair<Int, Int>> {
        return countOfSwitchDeviceStates
    }

    fun getCurrentPower(): LiveData<Int?> {
        return currentPower
    }

    fun getCountText(
        context: Context,
        toggleState: ToggleState,
        countOfSwitchDeviceStates: Pair<Int, Int>
    ): String {

        // Inside the five-second window after a toggle the count text is blank. For example, with
        // a toggle at 10000 ms, a call at 13000 ms returns "" and a call at 15000 ms builds the
        // text.
        if (System.currentTimeMillis() - lastToggleTime < 5000)
            return ""

        // ON formats the second count, the disabled and OFF states format the first, and any other
        // state, such as the loading ones, yields "".
        return when (toggleState) {
            ToggleState.ON -> buildCountText(
                context,
                countOfSwitchDeviceStates.second,
                true
            )

            ToggleState.DISABLED_ON, ToggleState.DISABLED_OFF, ToggleState.OFF -> buildCountText(
                context,
                countOfSwitchDeviceStates.first,
                false
            )

            else -> ""
        }
    }

    private fun buildCountText(
        context: Context,
        count: Int,
        turnedOn: Boolean
    ): String {

        return if (turnedOn) context.resources
            .getQuantityString(Plurals.dashboard_group_members_on, count, count)
        else context.resources.getQuantityString(
            Plurals.dashboard_group_members_off,
            count,
            count
        )
    }

    fun getMemberText(context: Context, memberCount: GroupMemberCount?): String {

        val count = memberCount ?: return "--"

        // Partial absence shows the number missing. For example, with 5 members and 2 absent, the
        // not_present text with 2 is shown; 5 absent shows not_present_all; 0 absent gives "".
        // With both counts 0, the second branch matches.
        return if (count.notPresentCount > 0 && count.notPresentCount < count.allCount) {
            context.resources.getString(Texts.not_present, count.notPresentCount)
        } else if (count.notPresentCount == memberCount.allCount) {
            context.resources.getString(Texts.not_present_all)
        } else {
            ""
        }
    }

    /**
     * These observers must be declared above the init block, because Kotlin runs property
     * initializers and init in text order and init registers them.
     */
    private val groupObserver = Observer(::handleGroupUpdate)
    private val memberCountObserver = Observer(::handleGroupMemberCountUpdate)
    private val disconnectedDevicesObserver = Observer(::handleDisconnectedDevices)
    private val switchUnitObserver = Observer(::handleGroupSwitchUnitUpdate)
    private val onOffUnitObserver = Observer(::handleGroupOnOffUnitUpdate)
    private val powerMeterObserver = Observer(::handlePowerMeterUnitUpdate)
    private val toggleOffObserver = Observer(::handleToggleOffRequestUpdate)
    private val toggleOnObserver = Observer(::handleToggleOnRequestUpdate)

    private val switchesAndOnOffObserver = Observer(::handleStateWithoutBypass)

    /**
     * Only the four sources fixed at construction are observed here; unit and toggle sources
     * attach later through their setters.
     */
    init {
        groupSource.observe(lifecycleOwner, groupObserver)
        memberCountSource.observe(lifecycleOwner, memberCountObserver)
        combinedSwitchesAndOnOff.observe(lifecycleOwner, switchesAndOnOffObserver)
        disconnectedDevicesSource.observe(
            lifecycleOwner,
            disconnectedDevicesObserver
        )
    }

    fun getMemberCountSource(): LiveData<GroupMemberCount> {
        return memberCountSource
    }

    private fun handleDisconnectedDevices(disconnectedDevices: List<SmartHomeDevice2>?) {
        // Device-list changes during the toggle grace window are dropped, not queued. Counts catch
        // up on the next emission after the window.
        if (System.currentTimeMillis() - lastToggleTime < 5000)
            return
        updateCountOfStates(combinedSwitchesAndOnOff.value, disconnectedDevices)
    }

    private fun handleGroupMemberCountUpdate(memberCount: GroupMemberCount?) {
        updateMemberCountState(memberCount)
    }

    private fun handleGroupUpdate(group: Group?) {
        // Re-evaluated before the null check because updateMemberCountState reads
        // groupSource.value, which already holds this update's reachability.
        updateMemberCountState(memberCountSource.value)
        if (group == null) {
            // A vanished group detaches all three unit sources so no stale unit keeps driving the
            // tile.
            setSwitchUnitSource(null)
            setOnOffUnitSource(null)
            setPowerMeterSource(null)
            return
        }
        statusTextSource.postValue(group.label)
        assignUnits(group)
    }

    private fun handleGroupSwitchUnitUpdate(groupSwitchUnit: ModeUnit?) {
        if (groupSwitchUnit != null) {
            // A mode state equal to 1 counts as turned on; states are then refreshed so the toggle
            // reflects the new value.
            _groupTurnedOn.value = groupSwitchUnit.state == 1
            refreshStates(combinedSwitchesAndOnOff.value)
        }
    }

    private fun handleGroupOnOffUnitUpdate(groupOnOffUnit: SwitchableUnit?) {
        if (groupOnOffUnit != null) {
            _groupTurnedOn.value = groupOnOffUnit.isSwitchedOn
            refreshStates(combinedSwitchesAndOnOff.value)
        }
    }

    private fun handleStateWithoutBypass(switchesAndOnOff: Pair<List<ModeUnit>?, List<SwitchableUnit>?>?) {
        refreshStates(switchesAndOnOff)
    }

    private fun refreshStates(switchesAndOnOff: Pair<List<ModeUnit>?, List<SwitchableUnit>?>?) {
        // The grace window applies here too. The lock and count updates resume only once five
        // seconds have passed since lastToggleTime.
        if (System.currentTimeMillis() - lastToggleTime < 5000)
            return
        updateLockState(
            allSwitchesOn(switchesAndOnOff?.first ?: return)
        )
        updateCountOfStates(switchesAndOnOff, disconnectedDevicesSource.value)
    }

    private fun updateCountOfStates(
        switchesAndOnOff: Pair<List<ModeUnit>?, List<SwitchableUnit>?>?,
        disconnectedDevices: List<SmartHomeDevice2>?
    ) {
        // All three inputs must be present; if any is null nothing is posted and the previous pair
        // stays.
        val switchUnits = switchesAndOnOff?.first ?: return
        val onOffUnits = switchesAndOnOff?.second ?: return
        val originalDevices = disconnectedDevices ?: return

        countOfSwitchDeviceStates.postValue(
            UnitCounter.countActiveUnits(
                switchUnits,
                onOffUnits,
                originalDevices
            )
        )
    }

    private fun allSwitchesOn(switchUnits: List<ModeUnit>?): Boolean {
        // True only for a non-empty list in which every ModeUnit reports isLocked. For example, 3
        // units with 2 locked gives false.
        if (switchUnits.isNullOrEmpty())
            return false
        return switchUnits.size == switchUnits.count { it.isLocked }
    }

    private fun updateLockState(isLocked: Boolean) {
        // The lock result is posted to the base class's state value. The toggle state is then
        // picked from the lock flag combined with the current turned-on value.
        getStateValue().postValue(isLocked)
        val groupIsTurnedOn = _groupTurnedOn.value
        when {
            isLocked && groupIsTurnedOn == true -> toggleState.postValue(ToggleState.DISABLED_ON)
            isLocked && groupIsTurnedOn == false -> toggleState.postValue(ToggleState.DISABLED_OFF)
            !isLocked && groupIsTurnedOn == true -> toggleState.postValue(ToggleState.ON)
            !isLocked && groupIsTurnedOn == false -> toggleState.postValue(ToggleState.OFF)
        }
    }

    private fun handlePowerMeterUnitUpdate(powerMeterUnit: MeasuringUnit?) {
        // The meter flag follows whether a unit arrived at all, while a null unit leaves the last
        // posted power untouched.
        hasPowerMeter.postValue(powerMeterUnit != null)
        if (powerMeterUnit != null) {
            currentPower.postValue(powerMeterUnit.currentPower)
        }
    }

    private fun assignUnits(group: Group) {
        // Each matching unit replaces the source set by the previous one of the same type, so if a
        // group holds two ModeUnits the later one is kept.
        group.units.forEach { unit ->
            when (unit) {
                is ModeUnit -> setSwitchUnitSource(smartHomeRepository.getUnit(ModeUnit::class.java, unit.id))
                is SwitchableUnit -> setOnOffUnitSource(
                    smartHomeRepository.getUnit(
                        SwitchableUnit::class.java,
                        unit.id
                    )
                )

                is MeasuringUnit -> setPowerMeterSource(
                    smartHomeRepository.getUnit(MeasuringUnit::class.java, unit.id)
                )

                else -> {}
            }
        }
    }

    private fun sendToggle(turnOn: Boolean) {
        // Nothing is sent until the group has loaded, or while a request in the same direction is
        // already loading.
        if (groupSource.value == null) {
            return
        }
        val state = if (turnOn) ToggleState.ON_LOADING else ToggleState.OFF_LOADING
        if (toggleState.value == state) {
            return
        }
        // The on/off unit takes priority; the mode unit is used only when no switchable unit value
        // is available.
        val unit = onOffUnitSource?.value
        if (unit != null) {
            val data = smartHomeRepository.setOnOff(boxId, unit, turnOn)
            // Stamping the time starts the five-second window in which refreshStates,
            // handleDisconnectedDevices and getCountText hold back.
            lastToggleTime = System.currentTimeMillis()
            if (turnOn) setToggleOnSource(data) else setToggleOffSource(data)
            // An event is posted after each sent request, on either path.
            getEvents().postValue(Unit)
            return
        }
        val switchUnit = switchUnitSource?.value
        if (switchUnit != null) {
            val data = smartHomeRepository.setSwitchState(boxId, switchUnit, turnOn)
            lastToggleTime = System.currentTimeMillis()
            if (turnOn) setToggleOnSource(data) else setToggleOffSource(data)
            getEvents().postValue(Unit)
        }
    }

    private fun setToggleOnSource(value: LiveData<Resource<Unit>>?) {
        // Detaching from the old request first ensures that only the latest turn-on request drives
        // toggleState.
        toggleOnSource?.removeObserver(toggleOnObserver)
        value?.observe(lifecycleOwner, toggleOnObserver)
        toggleOnSource = value
    }

    private fun handleToggleOnRequestUpdate(it: Resource<Unit>?) {
        when (it?.status) {
            is ResourceState.Loading -> {
                toggleState.postValue(ToggleState.ON_LOADING)
            }

            is ResourceState.Success -> {
                toggleState.postValue(ToggleState.ON)
            }

            is ResourceState.Error -> {
                // A failed request marks the item as not present and leaves toggleState at
                // whatever the loading update set.
                setNotPresent(true)
            }
            null -> {}
        }
    }

    private fun setToggleOffSource(value: LiveData<Resource<Unit>>?) {
        // Same replacement rule as for turn-on: only the newest turn-off request is observed.
        toggleOffSource?.removeObserver(toggleOffObserver)
        value?.observe(lifecycleOwner, toggleOffObserver)
        toggleOffSource = value
    }

    private fun handleToggleOffRequestUpdate(it: Resource<Unit>?) {
        when (it?.status) {
            is ResourceState.Loading -> {
                toggleState.postValue(ToggleState.OFF_LOADING)
            }

            is ResourceState.Success -> {
                toggleState.postValue(ToggleState.OFF)
            }

            is ResourceState.Error -> {
                setNotPresent(true)
            }

            null -> {}
        }
    }

    private fun updateMemberCountState(memberCount: GroupMemberCount?) {
        if (memberCount == null) {
            return
        }
        val notPresentCount = memberCount.notPresentCount

        // An unreachable group forces not-present and no partial presence, whatever the counts
        // say.
        if (groupSource.value?.isReachable == false) {
            setNotPresent(true)
            isPartiallyPresent.postValue(false)
        } else {
            // For example, with 4 members and 1 absent, the item is not present but partially
            // present; with all 4 absent, partial presence becomes false.
            if (notPresentCount > 0) {
                setNotPresent(true)
                if (notPresentCount == memberCount.allCount) {
                    isPartiallyPresent.postValue(false)
                } else {
                    isPartiallyPresent.postValue(true)
                }
            } else {
                isPartiallyPresent.postValue(true)
                setNotPresent(false)
            }
        }
    }

    private fun setSwitchUnitSource(value: LiveData<ModeUnit>?) {
        // Removing the observer before attaching keeps one source per slot; passing null simply
        // detaches.
        switchUnitSource?.removeObserver(switchUnitObserver)
        value?.observe(lifecycleOwner, switchUnitObserver)
        switchUnitSource = value
    }

    private fun setOnOffUnitSource(value: LiveData<SwitchableUnit>?) {
        // onOffUnitSource's value is read directly by sendToggle, so replacing it also changes
        // which unit receives the next toggle.
        onOffUnitSource?.removeObserver(onOffUnitObserver)
        value?.observe(lifecycleOwner, onOffUnitObserver)
        onOffUnitSource = value
    }

    private fun setPowerMeterSource(value: LiveData<MeasuringUnit>?) {
        // Detaching with null stops power updates, but hasPowerMeter and currentPower keep their
        // last posted values.
        powerMeterSource?.removeObserver(powerMeterObserver)
        value?.observe(lifecycleOwner, powerMeterObserver)
        powerMeterSource = value
    }
}
