/*
 * Watches one group, keyed by ain, through repository LiveData. Each non-null update copies the
 * group's label into the status text and sets presence from reachability. A null update only marks
 * the item not present. The first non-null update also starts a background job that loads the
 * group's devices and reports them. The groupReported flag, shared between updates, keeps that
 * report to one per instance.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewCallbacks
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.PositionUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.automation.Group
import app.analytics3.ErrorReporter
import app.repository.SmartHomeRepository
import app.resourceids.SectionTitles

/**
 * Dashboard item for a group whose type is not recognized. On the first update the
 * group's devices and units are logged and reported as an error.
 */
internal class UnknownGroupItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    private val ain: String,
    boxId: Long,
    eventListener: DashboardViewCallbacks,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ItemViewModel(connectionStateDetector, boxId, eventListener) {

    /**
     * Observed in init with the lifecycleOwner from the base class, so updates reach
     * handleGroupUpdate for as long as that owner is active.
     */
    private val groupLiveData = smartHomeRepository.observeGroup(ain)
    private val groupObserver = Observer<Group?> { group -> handleGroupUpdate(group) }
    /**
     * Set before the coroutine starts, so an update that arrives while the report is still being
     * built does not launch a second one.
     */
    private var groupReported = false

    init {
        groupLiveData.observe(lifecycleOwner, groupObserver)
    }

    private fun handleGroupUpdate(group: Group?) {
        // A null group skips the label and the report, so a later non-null update can still
        // trigger the one-time report.
        if (group == null) {
            setNotPresent(true)
            return
        }
        if (!groupReported) {
            groupReported = true
            // Repository loads run on ioDispatcher inside viewModelScope, so the job ends if the
            // view model is cleared before it finishes.
            viewModelScope.launch(ioDispatcher) {
                val groupDevices = smartHomeRepository.getGroupDevices(ain)
                val subDevices = smartHomeRepository.getSubDevicesInGroup(ain)
                // Collects the id of each sub-device's device; mapNotNull drops any that are null.
                val subDeviceAINs = subDevices.mapNotNull {
                    val subAin = it.device.id
                    subAin
                }
                // Devices directly in the group come first, then the loaded sub-devices; any
                // device found both ways appears twice.
                val fullDeviceList = groupDevices + smartHomeRepository.loadDeviceList(subDeviceAINs)
                // Each unit gets the label of the first type check it matches, in the order shown,
                // joined with ", ". For example, a ColorUnit followed by a TemperatureUnit gives
                // "ColorUnit, TemperatureUnit".
                val unitsSignature = group.units.joinToString { unit ->
                    when (unit) {
                        is StateUnit -> "AlertUnit"
                        is LongValueUnit -> "ButtonUnit"
                        is ColorUnit -> "ColorUnit"
                        is PositionUnit -> "HumidityUnit"
                        is CountUnit -> "LevelUnit"
                        is MarkerUnit -> "MotorBlindUnit"
                        is SwitchableUnit -> "OnOffUnit"
                        is MeasuringUnit -> "PowerMeterUnit"
                        is ModeUnit -> "SwitchUnit"
                        is TemperatureUnit -> "TemperatureUnit"
                        is ThermostatUnit -> "ThermostatUnit"
                        else -> "unknown unit"
                    }
                }
                // With two devices the message reads "Unknown group type for:
                // Models/Manufacturers: P1/V1, P2/V2; Group units: …". An empty device list leaves
                // nothing between the colon and the semicolon.
                val message = "Unknown group type for: " +
                    "Models/Manufacturers: ${
                        fullDeviceList.joinToString { device ->
                            "${device.productCode}/${device.vendor}"
                        }
                    }; " +
                    "Group units: $unitsSignature"
                LoggerFacade.logMessage(
                    message
                )
                // The exception is only handed to the reporter, never thrown, so the update
                // continues.
                ErrorReporter.getService().report(IllegalStateException(message))
            }
        }
        // This runs on every non-null update, without waiting for the report job.
        statusTextSource.value = group.label
        if (group.isReachable) {
            setNotPresent(false)
        } else {
            setNotPresent(true)
        }
    }

    /**
     * The title is a fixed resource string, whatever the group's label is.
     */
    public override fun getTitle(context: Context): String {
        return context.getString(SectionTitles.unknownGroup)
    }
}
