/*
 * Details view model for a switch device. It runs SwitchDetailsViewModel with DeviceType.SWITCH
 * and loads the device once at construction. For each device update, it splits the units into
 * measuring or switchable units and all others. It observes the first group and reports whether a
 * measuring unit exists. Only when isReadOnly() holds does it observe the rest, set the
 * temperature flag and check for duplicate units; otherwise it posts an AuthError naming the
 * device. AuthError is the only error it handles, and no error is treated as recoverable.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import app.automation.SmartHomeDevice2
import app.error.ErrorInfo
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.DeviceType
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import connection.ConnectionStateDetector

class SwitchViewModel(
    smartHomeRepository: SmartHomeRepository,
    onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    deviceId: String,
) : SwitchDetailsViewModel(
    deviceId, boxId, smartHomeRepository, onOffTimer,
    telbeViaRepository, connectionStateDetector, DeviceType.SWITCH
) {

    init {
        loadDeviceDetails()
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        // Only AuthError gets text: its first extra (blank if none) is inserted into the
        // noAccessToDevice string. Every other error yields "".
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(
                DetailsStrings.noAccessToDevice,
                error.getExtras().firstOrNull().orEmpty()
            )
            else -> ""
        }
    }

    override fun getMessage2(context: Context?, error: ErrorInfo?): String = ""

    override fun handlesError(error: ErrorInfo?): Boolean = error is ErrorInfo.ExtrasError.AuthError

    override fun updateDevice(device: SmartHomeDevice2?) {
        // The superclass handles the device first; this override then adds unit observation on
        // top.
        super.updateDevice(device)

        device?.let {
            // first holds measuring and switchable units, second everything else.
            val units = it.allUnits.partition { u ->
                u is MeasuringUnit || u is SwitchableUnit
            }

            units.first.forEach { u -> observeUnit(u) }
            mutableHasPowerMeter.postValue(
                units.first.any { u -> u is MeasuringUnit })

            if (it.isReadOnly()) {
                // Clears any AuthError message posted by an earlier update of this device.
                infoMessage.postValue(null)
                units.second.forEach { u -> observeUnit(u) }

                mutableHasTemperature.postValue(
                    it.allUnits.any {u -> u is TemperatureUnit})

                it.checkForDuplicateUnits(
                    listOf(
                        SwitchableUnit::class,
                        ModeUnit::class,
                        MeasuringUnit::class,
                        TemperatureUnit::class
                    )
                )
            } else {
                // The label goes in as the single extra, which getMessage later inserts into the
                // noAccessToDevice text.
                infoMessage.postValue(ErrorInfo.ExtrasError.AuthError(listOf(it.label)))
            }
        }
    }

    override fun isRecoverable(error: ErrorInfo?): Boolean = false

}
