package de.zalriza.android.smarthome.details

import androidx.lifecycle.SavedStateHandle
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerActivationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * The thermostat's configuration screens through their view models, as the screens create them, against
 * the box stand-in: D16 the heating timer's switch, D12 the temperature offset at the device's limit.
 */
@RunWith(RobolectricTestRunner::class)
class ThermostatConfigurationTest : RepositoriesWithBox() {
    private fun thermostat() = subDevice("Bedroom thermostat")

    private fun thermostatOnTheBox(key: String) = box.state().unit(THERMOSTAT).run {
        if (key == "timer") getAsJsonObject(key) else getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").getAsJsonObject(key)
    }

    @Test
    fun timerSwitchTurnsTheWeeklyTimerOn() {
        // The route TimerOverview(subDeviceId) in the saved state, as the timer's navigation host hands it on.
        val viewModel = TimerActivationViewModel(SavedStateHandle(mapOf("subDeviceId" to thermostat())), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the timer screen showed ${state.value}" }) { state.value.boxId != null && !state.value.isTimerActive }

        viewModel.setTimerEnabled(state.value.boxId!!, true)

        idleUntil(shown = { "the box's timer is ${thermostatOnTheBox("timer")}" }) {
            val timer = thermostatOnTheBox("timer")
            timer?.get("timerMode")?.asString == "weekly" && timer.getAsJsonArray("weekly")?.size() == 28
        }
    }

    @Test
    fun offsetIsNotRaisedBeyondTheDevicesLimit() {
        val viewModel = ThermostatTemperatureOffsetViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to thermostat())),
            RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the offset screen showed ${state.value}" }) { state.value.boxId != null }

        // The "+" step from 4.5 reaches the device's highest offset, 5 degrees.
        viewModel.increaseOffset(state.value.boxId!!, 4.5f, state.value.roomTemperature ?: 19.5f)

        idleUntil(shown = { "the box's offset is ${thermostatOnTheBox("temperatureOffset")}" }) {
            thermostatOnTheBox("temperatureOffset")?.get("internalOffset")?.asFloat == 5f
        }
        // At the limit the screen offers "-" but no further "+".
        idleUntil(shown = { "the offset screen showed ${state.value}" }) {
            state.value.run { currentOffset == 5f && !increaseEnabled && decreaseEnabled }
        }
    }

    companion object {
        private const val THERMOSTAT = "10000 0000002"
    }
}
