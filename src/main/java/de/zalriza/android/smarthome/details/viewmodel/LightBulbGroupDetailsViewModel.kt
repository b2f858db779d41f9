/*
 * Drives the details screen for a light bulb group on top of LightBulbDetailsViewModel, which is
 * configured here with DeviceType.LIGHT_BULB_GROUP. Loading starts in init, and group and member
 * updates then arrive through handleGroupUpdate and handleGroupDevicesUpdate. These post labels
 * and error info, replay the group's units, and recompute the color indicator from the members,
 * the on/off unit and the selected color unit. The on and off buttons post a loading toggle state
 * only when a power request goes out, and a successful toggle response settles it to ON or OFF
 * from pendingOnState. Error texts are group-specific, and errors are neither retryable nor
 * dismissible.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import app.automation.ColorTable
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.automation.containsHueAndSaturation
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.TimerStringIds
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.temperature.DeviceType
import app.error.ErrorInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import connection.ConnectionStateDetector
import app.preferences.PreferenceHelper
import app.repository.LocalConfigurationRepository
import app.repository.DashboardRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

class LightBulbGroupDetailsViewModel(
    smartHomeRepository: SmartHomeRepository,
    onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    dashboardRepository: DashboardRepository,
    preferenceHelper: PreferenceHelper,
    localConfigurationRepository: LocalConfigurationRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    groupId: String,
    coroutineDispatcherWorker: CoroutineDispatcher = Dispatchers.IO,
    coroutineDispatcherMain: CoroutineDispatcher = Dispatchers.Main
) : LightBulbDetailsViewModel(
    smartHomeRepository, onOffTimer, telbeViaRepository, dashboardRepository, preferenceHelper,
    localConfigurationRepository, connectionStateDetector, boxId, groupId, DeviceType.LIGHT_BULB_GROUP,
    coroutineDispatcherWorker, coroutineDispatcherMain
) {

    /**
     * Loading starts as soon as the object is built; by then the superclass constructor and its
     * init blocks have already run.
     */
    init {
        loadDeviceDetails()
    }

    // Unit that only carries the group id; used to store the level of the group
    class PlaceholderColorUnit(private val unitId: String) : CountUnit {
        /**
         * Both id and name return the given id, so a unit built from "g1" reports "g1" for each.
         */
        override val id: String get() = unitId
        override val name: String get() = unitId
        override val count: Int? get() = colorTemperature
        private var colorTemperature: Int = 0
        private val originalId = unitId
    }

    /**
     * The group's own identifier serves as the template name; nothing is fetched.
     */
    override suspend fun requestTemplateName(): String {
        return identifier
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return context.getString(DetailsStrings.group_error_message)
    }

    override fun isRetryable(error: ErrorInfo?): Boolean {
        return false
    }

    override fun isDismissible(error: ErrorInfo?): Boolean {
        return false
    }

    /**
     * Only BatchError gets text: its count picks the plural form, and the variant mentioning
     * switches is used when any member is both read-only and a switch. Every other error yields an
     * empty string, and for BatchError a null context throws.
     */
    override fun getMessage2(context: Context?, error: ErrorInfo?): String? {
        return when (error) {
            is ErrorInfo.CountedError.BatchError -> {
                val errorCount = error.count
                val hasReadOnlyLights = (devices.value?.filter { it.isReadOnly() && it.isSwitch }?.size ?: 0) > 0
                if (hasReadOnlyLights) {
                    context!!.resources.getQuantityString(TimerStringIds.unreachable_lights_with_switch, errorCount)
                } else {
                    context!!.resources.getQuantityString(TimerStringIds.unreachable_lights, errorCount)
                }
            }
            else -> ""
        }
    }

    /**
     * Resource id 0 is not a valid Android resource, so no icon is referenced.
     */
    override fun getIconRes2(error: ErrorInfo?): Int = 0

    override fun getPowerStateText(context: Context, isTurnedOn: Boolean?): String {
        return ""
    }

    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return context.getString(DetailsStrings.group_error_title)
    }

    /**
     * After the superclass load, a level kept in the repository is pushed to the box when the
     * freshly loaded group has none. For example, a group count of null with a stored count of 40
     * calls setLevel(boxId, placeholder, 40) and posts 40 to levelState.
     */
    override suspend fun loadColorState(identifier: String, boxId: Long) {
        super.loadColorState(identifier, boxId)
        val group = smartHomeRepository.loadGroup(identifier)
        val groupLevelUnit = group?.getUnitsOfType(CountUnit::class.java)?.firstOrNull()
        val storedLevelUnit = smartHomeRepository.getGroupUnits(identifier).firstOrNull()
        if (groupLevelUnit?.count == null && storedLevelUnit?.count != null) {
            val placeholderUnit = PlaceholderColorUnit(identifier)
            smartHomeRepository.setLevel(boxId, placeholderUnit, storedLevelUnit.count!!)
            levelState.postValue(storedLevelUnit.count)
        }
        val colorUnit = group?.getUnitsOfType(ColorUnit::class.java)?.firstOrNull()
        // A missing color unit or one in UNKNOWN mode clears the hue, saturation and color
        // temperature indices to null.
        if (colorUnit?.mode == ColorUnit.ColorMode.UNKNOWN || colorUnit == null) {
            hueIndexState.postValue(null)
            saturationIndexState.postValue(null)
            colorTemperatureIndexState.postValue(null)
        }
        // Posted even when null, so observers also see that the group has no color unit.
        selectedColorUnit.postValue(colorUnit)
    }

    /**
     * Returns the first ColorUnit of the group, or null when the group or the unit is missing.
     */
    override suspend fun fetchColorUnit(
        identifier: String
    ): ColorUnit? =
        smartHomeRepository.loadGroup(identifier)?.getUnitsOfType(ColorUnit::class.java)?.firstOrNull()

    override fun onButtonOffClicked() {
        // The off button switches the group off. The loading state is shown only when the request was
        // issued.
        if (setPowerState(false)) {
            onOffIndicatorState.postValue(ToggleState.OFF_LOADING)
            busyEvent.clear()
            return
        }
    }

    /**
     * Counts only members that are both read-only and bulbs, and an isOn of null counts as off.
     * With 3 such bulbs and 1 on, offLightBulbs is 2, so the quantity string gets quantity 1 and
     * arguments 1 and 3. With none it shows "--".
     */
    override fun formatChangeLabel(context: android.content.Context, hasChanged: Boolean): String {
        val deviceList = devices.value
        val readOnlyLightBulbs = deviceList?.filter { it.isReadOnly() && it.isBulb }?.size ?: 0
        val onLightBulbs = deviceList?.filter { it.isReadOnly() && it.isBulb && it.isOn == true }?.size ?: 0
        val offLightBulbs = readOnlyLightBulbs - onLightBulbs
        return when {
            readOnlyLightBulbs == 0 -> "--"
            onLightBulbs == readOnlyLightBulbs -> context.getString(DetailsStrings.all_lights_on)
            offLightBulbs == readOnlyLightBulbs -> context.getString(DetailsStrings.all_lights_off)
            onLightBulbs < readOnlyLightBulbs -> context.resources.getQuantityString(
                TimerStringIds.lights_on_count,
                onLightBulbs,
                onLightBulbs,
                readOnlyLightBulbs
            )
            else -> "--"
        }
    }

    override fun onButtonOnClicked() {
        // The on button switches the group on, the inverse of `onButtonOffClicked`.
        if (setPowerState(true)) {
            onOffIndicatorState.postValue(ToggleState.ON_LOADING)
            busyEvent.clear()
            return
        }
    }

    /**
     * Only a Success response settles the indicator: ON when pendingOnState is true, otherwise
     * OFF, including when it is null. Other states leave the indicator as the superclass set it.
     */
    override fun handleToggleRequestUpdate5(resource: Resource<Unit>?) {
        super.handleToggleRequestUpdate5(resource)
        if (resource?.status is ResourceState.Success) {
            if (pendingOnState.value == true) {
                onOffIndicatorState.postValue(ToggleState.ON)
                return
            }
            onOffIndicatorState.postValue(ToggleState.OFF)
            return
        }
    }

    /**
     * Mixed group colors get their own label; every other state uses the superclass text.
     */
    override fun getColorSummaryText(context: android.content.Context, colorUnit: ColorUnit?, colorTemperatures: List<Int>?, colorIndicatorState: LightBulbColorView.IndicatorState?): String {
        return if (colorIndicatorState == LightBulbColorView.IndicatorState.ACTIVE_MIXED_COLOR) {
            context.getString(DetailsStrings.mixed_colors)
        } else super.getColorSummaryText(context, colorUnit, colorTemperatures, colorIndicatorState)
    }

    /**
     * Sets only the indicator state: an active resolution when the group's on/off unit is switched
     * on, an inactive one when it is off. Nothing happens when the on/off unit has not loaded.
     */
    override fun saveColorUnit(colorUnit: ColorUnit?) {
        val onOffUnit = onOffUnitLiveData.value
        if (onOffUnit != null) {
            val isTurnedOn = onOffUnit.isSwitchedOn
            if (isTurnedOn) {
                setColorIndicatorState(LightBulbGroupState.resolveActiveState(colorUnit, colorDefaultsLiveData.value))
            } else {
                setColorIndicatorState(LightBulbGroupState.resolveInactiveState(colorUnit, colorDefaultsLiveData.value))
            }
        }
    }

    /**
     * Skipped when the member list is null, no on/off unit is stored, or a color change was made
     * recently. It also needs both the on/off unit and a selected color unit before the group
     * state is resolved from the members.
     */
    override fun computeLightBulbIndicatorState(groupMembers: List<SmartHomeDevice2>?) {
        if (groupMembers == null || !hasOnOffUnitDb() || isRecentColorChange) return
        val onOffUnit = onOffUnitLiveData.value
        if (onOffUnit != null) {
            val isTurnedOn = onOffUnit.isSwitchedOn
            val groupColorUnit = selectedColorUnit.value
            if (groupColorUnit != null) {
                val result = LightBulbGroupState.getGroupState(groupMembers, isTurnedOn, groupColorUnit, colorDefaultsLiveData.value)
                setColorIndicatorState(result)
            }
        }
    }

    /**
     * A color counts as custom only in RGB mode with on true and known defaults that lack the
     * hue/saturation pair. Null defaults make the comparison with false fail, so the color is not
     * custom.
     */
    override fun isCustomColorUnit(colorUnit: ColorUnit): Boolean =
        (colorUnit.mode == ColorUnit.ColorMode.RGB) && colorUnit.on == true && (colorDefaultsLiveData.value?.containsHueAndSaturation(
            colorUnit.hue,
            colorUnit.saturation
        ) == false)

    /**
     * A null group posts AuthError and a "--" placeholder and stops. Otherwise the label is posted
     * and every unit is replayed through onUnitSelected. An unreachable group posts
     * RetryLimitError and returns before the indicator is recomputed and busyEvent is cleared.
     */
    override fun handleGroupUpdate(group: Group?) {
        super.handleGroupUpdate(group)
        if (group == null) {
            infoMessage.postValue(ErrorInfo.ExtrasError.AuthError(listOf("--")))
            valuePlaceholderState.postValue("--")
            return
        }
        valuePlaceholderState.postValue(group.label)

        val groupUnits = group.units
        for (unit in groupUnits) {
            onUnitSelected(unit)
        }

        if (!group.isReachable) {
            infoMessage.postValue(ErrorInfo.CountedError.RetryLimitError())
            return
        }

        computeLightBulbIndicatorState()
        busyEvent.clear()
    }

    /**
     * Members that are not read-only are counted as errors. With 4 members all counted,
     * RetryLimitError is posted; with 1 of 4, BatchError(1); with 0, no message is posted.
     */
    override fun handleGroupDevicesUpdate(deviceList: List<SmartHomeDevice2>?) {
        super.handleGroupDevicesUpdate(deviceList)
        if (deviceList == null) return
        val errorCount = deviceList.count { !it.isReadOnly() }
        if (errorCount > 0 && errorCount == deviceList.size) {
            infoMessage.postValue(ErrorInfo.CountedError.RetryLimitError())
        } else if (errorCount > 0) {
            infoMessage.postValue(ErrorInfo.CountedError.BatchError(errorCount))
        }
        computeLightBulbIndicatorState(deviceList)
        busyEvent.clear()
    }

    /**
     * Switch changes are ignored here; power changes go through the on and off buttons.
     */
    override fun onPowerSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) = Unit

    /**
     * Template ids are the repository's sub-device ids for this group identifier.
     */
    protected override fun getTemplateIds(): LiveData<List<String>> = smartHomeRepository.getTemplateSubDeviceIds(identifier)
}
