/*
 * Backs a details screen for a group of light bulbs. It subscribes to repository LiveData for the
 * group, its member devices, the box's color temperatures and the box items, and republishes the
 * results as LiveData plus helper methods that turn them into visibilities, resource ids and
 * strings. Group emissions bind the group's first switch unit and first color unit once; member
 * emissions produce counts, the presence state and the tile indicator state. turnOn/turnOff send a
 * switch request, show a loading state and settle it to ON or OFF once the request reports
 * success. lastToggleTime and isTurnedOn are shared by requestToggle, updateOnOffUnit,
 * updateToggleRequest and buildToggleText.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.LightBulbGroupState
import de.zalriza.android.smarthome.details.viewmodel.TileColorState
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.repository.SmartHomeRepository
import app.resourceids.DrawablesResources
import app.resourceids.PluralResources
import app.resourceids.SectionTitles

class LightBulbGroupViewModel(
    private val repository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    groupId: String,
    boxId: Long
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    /**
     * Kept as a property because the constructor parameter is not one, and requestToggle needs the
     * box id after construction.
     */
    private val boxId5: Long = boxId

    /**
     * Holds the switch state last requested by requestToggle or last reported by the switch unit;
     * updateToggleRequest uses it to settle the toggle after a successful request.
     */
    private var isTurnedOn: Boolean = false

    /**
     * The count in NoBulbsDisconnected is the total member count, while the count in
     * SomeBulbsDisconnected is the number of bulbs that are not read-only.
     */
    sealed class PresentState {
        object AllConnected : PresentState()
        data class SomeBulbsDisconnected(val count: Int) : PresentState()
        data class NoBulbsDisconnected(val count: Int) : PresentState()
    }

    private val mutableMemberCount = MutableLiveData<Int>()
    val memberCount: LiveData<Int> = mutableMemberCount

    private val mutableGroupName = MutableLiveData<String>()
    val groupName: LiveData<String> = mutableGroupName

    private val mutableColorUnit = MutableLiveData<ColorUnit>()
    val colorUnit: LiveData<ColorUnit> = mutableColorUnit

    private val mutableColorTemperatures = MutableLiveData<List<Int>>()
    val colorTemperatures: LiveData<List<Int>> = mutableColorTemperatures

    private val mutableIndicatorState = MutableLiveData<TileColorState>()
    val indicatorState: LiveData<TileColorState> = mutableIndicatorState

    private val groupObserver = Observer<Group> {
        updateGroup(it)
    }
    private val groupSource: LiveData<Group> = repository.observeGroup(groupId)

    private val groupMembersObserver = Observer<List<SmartHomeDevice2>> {
        updateGroupMembers(it)
    }
    private val groupMembersSource = repository.observeGroupDevices(groupId)

    private val mutableToggleState = MutableLiveData<ToggleState>().apply {
        value = ToggleState.ON
    }
    val toggleState: LiveData<ToggleState> = mutableToggleState

    /**
     * Holds (number of members with isOn true, number with isOn false); members whose isOn is null
     * are counted in neither.
     */
    private val mutableCountOfSwitchDeviceStates = MutableLiveData<Pair<Int, Int>>().apply {
        value = Pair(0, 0)
    }
    val countOfSwitchDeviceStates: LiveData<Pair<Int, Int>> = mutableCountOfSwitchDeviceStates

    private val onOffUnitObserver = Observer<SwitchableUnit> {
        updateOnOffUnit(it)
    }
    /**
     * Stays null until a group containing a SwitchableUnit arrives, so toggle requests before that
     * fail in requestToggle.
     */
    private var onOffUnitSource: LiveData<SwitchableUnit>? = null

    private val colorUnitObserver = Observer<ColorUnit> {
        updateColorUnit(it)
    }
    private var colorUnitSource: LiveData<ColorUnit>? = null

    private val colorTemperaturesObserver = Observer<List<Int>> { colorTemperatures ->
        mutableColorTemperatures.postValue(colorTemperatures)
    }
    private val colorTemperaturesSource = repository.observeIdsForBox(boxId)

    private var toggleRequestSource: LiveData<Resource<Unit>>? = null

    /**
     * Read directly through .value in computeIndicatorState, so it is given a no-op observer in
     * init to keep it active.
     */
    private val boxUnits = repository.observeItemsForBox(boxId)

    private val mutablePresentState = MutableLiveData<PresentState>().apply {
        value = PresentState.NoBulbsDisconnected(0)
    }
    val presentState: LiveData<PresentState> = mutablePresentState

    // Updates of the switch state are ignored for 5 seconds after a toggle request
    private var lastToggleTime = System.currentTimeMillis()-5000

    /**
     * Everything these observers call is declared above this block; properties declared below it,
     * such as toggleRequestObserver, are not yet initialized while it runs.
     */
    init {
        groupSource.observe(lifecycleOwner, groupObserver)
        groupMembersSource.observe(lifecycleOwner, groupMembersObserver)
        colorTemperaturesSource.observe(lifecycleOwner, colorTemperaturesObserver)
        boxUnits.observe(lifecycleOwner) {}
    }

    private val toggleRequestObserver = Observer<Resource<Unit>> {
        updateToggleRequest(it)
    }

    private fun updateGroupMembers(groupMembers: List<SmartHomeDevice2>?) {
        if (groupMembers == null) {
            mutableMemberCount.postValue(0)
            return
        }
        mutableMemberCount.postValue(groupMembers.size)

        // setNotPresent is called first with whether every member is writable (not read-only),
        // then with whether at least one writable bulb exists.
        setNotPresent(groupMembers.count {!it.isReadOnly()} == groupMembers.size)

        (computeIndicatorState(groupMembers)?.let {
            mutableIndicatorState.postValue(it)
        })

        val countBulb = groupMembers.count { it.isBulb && !it.isReadOnly() }

        setNotPresent(countBulb > 0)

        // Example: 5 members with 3 bulbs, 2 of them not read-only, give SomeBulbsDisconnected(2);
        // all 3 writable gives AllConnected; no writable bulb gives NoBulbsDisconnected(5).
        val presentState = if (countBulb == 0) {
            PresentState.NoBulbsDisconnected(groupMembers.size)
        } else {
            when {
                countBulb == groupMembers.count { it.isBulb } -> PresentState.AllConnected
                countBulb > 0 -> PresentState.SomeBulbsDisconnected(
                    countBulb
                )
                else -> null
            }
        }
        presentState?.let { mutablePresentState.postValue(it) }

        val isTurnedOnCount = groupMembers.count { it.isOn == true }
        val isTurnedOffCount = groupMembers.count { it.isOn == false }
        mutableCountOfSwitchDeviceStates.postValue(Pair(isTurnedOnCount, isTurnedOffCount))
    }

    private fun updateGroup(group: Group?) {
        // A null group only resets the displayed name; any unit sources that are already bound
        // stay attached.
        if (group == null) {
            mutableGroupName.postValue("--")
            return
        }
        mutableGroupName.postValue(group.label)
        group.units.forEach { updateUnit(it) }
    }

    /**
     * Only the first switchable unit and the first color unit ever bind, because each branch
     * requires its source to still be null; later group emissions, even with other unit ids, keep
     * those first bindings.
     */
    private fun updateUnit(unit: BaseUnit) {
        when {
            (unit is SwitchableUnit && onOffUnitSource == null) -> {
                onOffUnitSource = repository.getUnit(SwitchableUnit::class.java, unit.id).apply {
                    observe(lifecycleOwner, onOffUnitObserver)
                }
            }
            (unit is ColorUnit && colorUnitSource == null) -> {
                colorUnitSource = repository.getUnit(ColorUnit::class.java, unit.id).apply {
                    observe(lifecycleOwner, colorUnitObserver)
                }
            }
        }
    }

    private fun updateOnOffUnit(onOffUnit: SwitchableUnit?) {
        // Example: after a toggle at time t, a report at t+3000 ms is dropped and is not replayed
        // later, while a report at t+6000 ms is applied.
        if (System.currentTimeMillis()-lastToggleTime < 5000) return
        if (onOffUnit == null) return
        isTurnedOn = onOffUnit.isSwitchedOn
        mutableToggleState.postValue(if (onOffUnit.isSwitchedOn) ToggleState.ON else ToggleState.OFF)
    }

    private fun updateToggleRequest(request: Resource<Unit>?) {
        // Only success changes the state; it replaces ON_LOADING or OFF_LOADING with the state
        // that requestToggle recorded in isTurnedOn.
        if (request?.status is ResourceState.Success) {
            if (isTurnedOn) mutableToggleState.postValue(ToggleState.ON)
            else mutableToggleState.postValue(ToggleState.OFF)
        }
    }

    private fun updateColorUnit(colorUnit: ColorUnit?) {
        if (colorUnit == null) return
        mutableColorUnit.postValue(colorUnit)
    }

    private fun observeToggleRequest(request: LiveData<Resource<Unit>>?) {
        // Detaching from the previous request first means only the most recent request can settle
        // the toggle state.
        toggleRequestSource?.removeObserver(toggleRequestObserver)
        request?.observe(lifecycleOwner, toggleRequestObserver)
        toggleRequestSource = request
    }

    private fun requestToggle(shouldBeOn: Boolean): Boolean {
        // The requested state is recorded even when the method then returns false because no
        // switch unit value is loaded yet.
        isTurnedOn = shouldBeOn
        val unit = onOffUnitSource?.value ?: return false

        // The time is stamped after the request is sent, so switch reports for the next five
        // seconds are dropped by updateOnOffUnit and buildToggleText returns an empty string.
        observeToggleRequest(repository.setOnOff(boxId5, unit, shouldBeOn))

        lastToggleTime = System.currentTimeMillis()

        getEvents().postValue(Unit)
        return true
    }

    private fun computeIndicatorState(
        groupMembers: List<SmartHomeDevice2>?
    ): TileColorState? {
        if (groupMembers == null) return null
        // Requires the color unit source to be bound; the color value and box items passed on may
        // still be null.
        val colorSource = colorUnitSource ?: return null

        // The group counts as on while a switch-on request is still loading.
        val statesAreOn = (mutableToggleState.value == ToggleState.ON) or (mutableToggleState.value == ToggleState.ON_LOADING)
        return LightBulbGroupState.getGroupState(
            groupMembers,
            statesAreOn,
            colorSource.value,
            boxUnits.value
        )
    }

    fun getDisplayName(groupName: String?): String {
        return groupName ?: "--"
    }

    fun getColorPickerVisibility(indicatorState: TileColorState?): Int {
        // INVISIBLE rather than GONE, so the picker keeps its layout space when hidden.
        return if (indicatorState == TileColorState.ACTIVE_SAME_COLOR) View.VISIBLE else View.INVISIBLE
    }

    fun getIndicatorIconRes(indicatorState: TileColorState?): Int {
        // Returns 0 for all states other than the two listed; getIndicatorVisibility hides the
        // indicator in exactly those states.
        return when (indicatorState) {
            TileColorState.ACTIVE_MIXED_COLOR -> DrawablesResources.indicatorMixedColor
            TileColorState.ACTIVE_CUSTOM_COLOR -> DrawablesResources.indicatorCustomColor
            else -> 0
        }
    }

    fun getIndicatorVisibility(indicatorState: TileColorState?): Int {
        return when (indicatorState) {
            TileColorState.ACTIVE_MIXED_COLOR -> View.VISIBLE
            TileColorState.ACTIVE_CUSTOM_COLOR -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    fun getIndicatorTextRes(indicatorState: TileColorState?): Int {
        // A null or unlisted state falls through to the active resource.
        return when (indicatorState) {
            TileColorState.ACTIVE_SAME_COLOR -> DrawablesResources.indicatorActive
            TileColorState.INACTIVE_SAME_COLOR -> DrawablesResources.indicatorInactive
            TileColorState.DISCONNECTED -> DrawablesResources.indicatorDisconnected
            TileColorState.INACTIVE_MIXED_COLOR -> DrawablesResources.indicatorInactive
            TileColorState.INACTIVE_CUSTOM_COLOR -> DrawablesResources.indicatorInactive
            TileColorState.ACTIVE_MIXED_COLOR -> DrawablesResources.indicatorActive
            TileColorState.ACTIVE_CUSTOM_COLOR -> DrawablesResources.indicatorActive
            else -> DrawablesResources.indicatorActive
        }
    }

    fun getEmptyStateVisibility(state: PresentState): Int {
        // Equality works here because AllConnected is a singleton object.
        return if (state == PresentState.AllConnected) return View.GONE else View.VISIBLE
    }

    fun describePresentState(context: Context, presentState: PresentState, toggleState: ToggleState, countOfSwitchDeviceStates: Pair<Int, Int>): String {
        // Only the NoBulbsDisconnected case depends on the toggle state and switch counts; it
        // passes the total member count on to buildToggleText.
        return when (presentState) {
            is PresentState.NoBulbsDisconnected -> {
                buildToggleText(context, toggleState, countOfSwitchDeviceStates, presentState.count)
            }
            is PresentState.AllConnected ->
                context.getString(SectionTitles.allBulbsStatus)
            is PresentState.SomeBulbsDisconnected ->
                context.resources.getQuantityString(
                    PluralResources.disconnectedBulbs,
                    presentState.count,
                    presentState.count
                )
        }
    }

    fun describeDeviceCount(context: Context, deviceCount: Int?, countOfSwitchDeviceStates: Pair<Int, Int>, toggleState: ToggleState): String {
        if (deviceCount == null) return "--"

        var text = context.resources.getQuantityString(
            PluralResources.deviceCount,
            deviceCount,
            deviceCount
        )
        // The suffix is added only while the toggle is disabled. The first matching count wins, so
        // with 4 devices and counts (4, 0) suffixAllOn is appended, and with 0 devices and counts
        // (0, 0) suffixAllOn is also chosen.
        if (toggleState == ToggleState.DISABLED_OFF || toggleState == ToggleState.DISABLED_ON) {
            when (deviceCount) {
                countOfSwitchDeviceStates.first -> {
                    text = "$text, ${context.getString(SectionTitles.suffixAllOn)}"
                }
                countOfSwitchDeviceStates.second -> {
                    text = "$text, ${context.getString(SectionTitles.suffixAllOff)}"
                }
            }
        }
        return text
    }

    fun turnOn() {
        // The loading state is posted only when a request was actually sent; updateToggleRequest
        // later replaces it.
        if (requestToggle(true)) mutableToggleState.postValue(
            ToggleState.ON_LOADING
        )
    }

    fun turnOff() {
        if (requestToggle(false)) mutableToggleState.postValue(
            ToggleState.OFF_LOADING
        )
    }

    private fun buildToggleText(context: Context, toggleState: ToggleState, countOfSwitchDeviceStates: Pair<Int, Int>, deviceCount: Int) : String {
        // Returns an empty string for five seconds after a toggle, so counts that have not caught
        // up with the new switch state are not described.
        if(System.currentTimeMillis()-lastToggleTime < 5000) return ""

        return when (toggleState) {
            ToggleState.DISABLED_ON,
            ToggleState.ON -> {
                // In the on states the text appears only when at least one member is off, and in
                // the off states only when at least one is on. Both states pass the on count.
                // Example: OFF with counts (2, 3) and 5 devices calls buildText(2, false, 5). The
                // loading states produce an empty string.
                if (countOfSwitchDeviceStates.second == 0 ) ""
                else buildText(context, countOfSwitchDeviceStates.first, true, deviceCount)
            }
            ToggleState.DISABLED_OFF,
            ToggleState.OFF -> {
                if (countOfSwitchDeviceStates.first == 0) ""
                else buildText(context, countOfSwitchDeviceStates.first, false, deviceCount)
            }
            else -> ""
        }
    }

    private fun buildText(context: Context, onCount: Int, isTurnedOn: Boolean, deviceCount: Int): String {
        // When onCount equals deviceCount or is 0, the all-on or all-off string is picked by
        // isTurnedOn, not by onCount, and formatted with deviceCount. Otherwise the plural string
        // uses onCount; with counts (2, 3) and 5 devices that is the plural for 2 switched-on
        // devices.
        return when (onCount) {
            deviceCount, 0 -> {
                return if (isTurnedOn)
                    context.getString(SectionTitles.allDevicesOn, deviceCount)
                else
                    context.getString(SectionTitles.allDevicesOff, deviceCount)
            }
            else -> {
                context.resources.getQuantityString(
                    PluralResources.switchedOnDevices,
                    onCount,
                    onCount
                )
            }
        }
    }
}
