/*
 * Drives the light bulb details screen on top of LightBulbDetailsViewModel and loads the device as
 * soon as it is built. updateDevice passes the device's units to onUnitSelected and sets the
 * placeholder label, info message and tile color. The tile color comes from resolve, which
 * saveColorUnit calls with the device's isReadOnly flag, the on/off unit state when one exists,
 * and the color unit. Level and toggle handlers defer to the base class, then clear the busy event
 * or post a refresh.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.automation.DeviceEntry
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import app.error.ErrorInfo
import app.preferences.PreferenceHelper
import app.repository.LocalConfigurationRepository
import app.repository.DashboardRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.DeviceType
import app.thermostat2.isTriggeredByUser
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LightBulbViewModel(
    smartHomeRepository: SmartHomeRepository,
    onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    dashboardRepository: DashboardRepository,
    preferenceHelper: PreferenceHelper,
    localConfigurationRepository: LocalConfigurationRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    deviceId: String,
    coroutineDispatcherWorker: CoroutineDispatcher = Dispatchers.Default,
    coroutineDispatcherMain: CoroutineDispatcher = Dispatchers.Main
) : LightBulbDetailsViewModel (
    smartHomeRepository = smartHomeRepository,
    onOffTimer = onOffTimer,
    telbeViaRepository = telbeViaRepository,
    dashboardRepository = dashboardRepository,
    preferenceHelper = preferenceHelper,
    localConfigurationRepository = localConfigurationRepository,
    connectionStateDetector = connectionStateDetector,
    boxId = boxId,
    identifier = deviceId,
    detailsType = DeviceType.LIGHT_BULB,
    coroutineDispatcherWorker = coroutineDispatcherWorker,
    coroutineDispatcherMain = coroutineDispatcherMain
) {
    init {
        // Runs after the base class constructor, so details start loading without any call from
        // the view.
        loadDeviceDetails()
    }

    companion object {
        /**
         * The first flag outranks the rest: false gives DISCONNECTED whatever the power or color.
         * Example: true, off, manual RGB gives INACTIVE_CUSTOM_COLOR; true with isTurnedOn null
         * gives null.
         */
        fun resolve(isPresent: Boolean, isTurnedOn: Boolean?, colorUnit: ColorUnit?): TileColorState? {
            if (!isPresent) {
                return TileColorState.DISCONNECTED
            }

            // A null color unit counts as not manual RGB, so it falls through to the SAME_COLOR
            // branches.
            return if (isTurnedOn == true && colorUnit?.isManualRgb() == true) {
                TileColorState.ACTIVE_CUSTOM_COLOR
            } else if (isTurnedOn == true) {
                TileColorState.ACTIVE_SAME_COLOR
            } else if (isTurnedOn == false && colorUnit?.isManualRgb() == true) {
                TileColorState.INACTIVE_CUSTOM_COLOR
            } else if (isTurnedOn == false) {
                TileColorState.INACTIVE_SAME_COLOR
            } else {
                null
            }
        }
    }

    override suspend fun fetchColorUnit(identifier: String): ColorUnit? {
        // Null when the device is unknown or has no ColorUnit; otherwise the first one found.
        return smartHomeRepository.getDevice(identifier)
            ?.getUnitsOfType(ColorUnit::class.java)
            ?.firstOrNull()
    }

    override fun onPowerSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Changes not marked as user-triggered are ignored, so only those send a power request.
        if (buttonView.isTriggeredByUser) {
            setPowerState(isChecked)
        }
    }

    override suspend fun requestTemplateName(): String {
        // Expects the device to exist and have at least one group; the first group's id is the
        // template name.
        return smartHomeRepository.getDevice(identifier)!!.groups[0].id
    }

    override fun updateDevice(device: SmartHomeDevice2?) {
        super.updateDevice(device)

        // A missing device shows "--" as its label and gets an AuthError carrying "--".
        if (device == null) {
            infoMessage.value = ErrorInfo.ExtrasError.AuthError(listOf("--"))
            valuePlaceholderState.value = "--"
        } else {
            valuePlaceholderState.value = device.label
            // forward the units of the switchable node, or all units if there is none
            val function = findFunction(device)
            function?.let {
                for (unit in it.units) {
                    onUnitSelected(unit)
                }
            } ?: run {
                for (unit in device.allUnits) {
                    onUnitSelected(unit)
                }
            }

            // Read-only devices clear the message and post a refresh; any other device has its
            // tile set to DISCONNECTED and gets an AuthError naming its label.
            if (device.isReadOnly()) {
                infoMessage.value = null
                refreshEvent.postValue(Unit)
            } else {
                setColorIndicatorState(TileColorState.DISCONNECTED)
                infoMessage.value = ErrorInfo.ExtrasError.AuthError(listOf(device.label))
            }
        }
    }

    override fun formatChangeLabel(context: Context, hasChanged: Boolean): String {
        return formatLevelText(context, levelState.value)
    }

    override fun computeLightBulbIndicatorState(groupMembers: List<SmartHomeDevice2>?) {
        // Ignores the group members and recomputes the tile color from the currently selected
        // color unit.
        saveColorUnit(selectedColorUnit.value)
    }

    override fun getTemplateIds(): LiveData<List<String>> =
        smartHomeRepository.observeDevice(identifier).switchMap { selectedDevice ->
            val groupId = selectedDevice?.groups?.getOrNull(0)?.id ?: ""
            smartHomeRepository.getTemplateGroupIds(groupId)
        }

    override fun handleLevelRequestUpdate2(resource: Resource<Int>?) {
        super.handleLevelRequestUpdate2(resource)
        busyEvent.clear()
    }

    override fun handleLevelUnitUpdate2(levelUnit: CountUnit?) {
        super.handleLevelUnitUpdate2(levelUnit)
        busyEvent.clear()
    }

    override fun saveColorUnit(colorUnit: ColorUnit?) {
        // Does nothing until the device LiveData holds a device. Without an on/off unit the power
        // flag is null, so resolve returns DISCONNECTED when the device is not read-only and null
        // otherwise.
        deviceLiveData?.value?.let { selectedDevice ->
            setColorIndicatorState(resolve(selectedDevice.isReadOnly(),
                if (hasOnOffUnitDb()) onOffUnitLiveData.value?.isSwitchedOn else null, colorUnit))
        }
    }

    override fun handleToggleRequestUpdate5(resource: Resource<Unit>?) {
        super.handleToggleRequestUpdate5(resource)
        // Posts a refresh after the base class has handled each toggle response.
        refreshEvent.postValue(Unit)
    }

    override fun getPowerStateText(context: Context, isTurnedOn: Boolean?): String {
        // Only maps the power state to its text; the busy state is left to the request handlers.
        return when (isTurnedOn) {
            true -> context.getString(DetailsStrings.POWER_ON)
            false -> context.getString(DetailsStrings.POWER_OFF)
            null -> "--"
        }
    }

    private fun findFunction(device: SmartHomeDevice2): DeviceEntry? {
        // The first group that carries a SwitchableUnit, or null when none does.
        return device.getGroupsWithUnit(SwitchableUnit::class.java).firstOrNull()
    }
}
