package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.SavedStateHandle
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureRangeLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureStepsConfigurationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * The details view models as the details screens create them (DetailsViewModelFactory's arguments),
 * against the box stand-in: D2 setting a thermostat's target temperature, D11 locking a thermostat's keys,
 * D12 its temperature offset, D14 its temperature range, D15 its temperature steps. Each runs the same steps
 * (runJob): the screen shows its entity, the user acts, the box changes. D3, D4, D6, D7, D10 and D18 run through
 * their screens (DetailScreensTest.kt), D8 and D9 too (ScenesScreenTest.kt).
 */
@RunWith(RobolectricTestRunner::class)
class DetailsActionsTest : RepositoriesWithBox() {

    /** The arguments of a configuration screen: the id of the device's sub-device. */
    private fun arguments(subDevice: String) = SavedStateHandle(mapOf("arg_sub_device_id" to subDevice))

    /**
     * One job through its screen's view model: the screen shows its entity ([shown]), the user acts
     * ([act]) and the box's state changes as the job means ([done]).
     */
    private fun <VM : Any> runJob(what: String, viewModel: VM, shown: VM.() -> Boolean, act: VM.() -> Unit, done: () -> Boolean) {
        idleUntil(shown = { "$what was not shown" }) { viewModel.shown() }
        viewModel.act()
        idleUntil(shown = { "$what: the box did not change" }, done = done)
    }

    @Test
    fun thermostatDetailsSetTheTargetTemperature() {
        val viewModel = ThermostatViewModel(RepositoryProvider.smartHomeRepository, RepositoryProvider.notificationRepository,
            RepositoryProvider.connectionStateHandler, boxId, device("Bedroom thermostat").id)
        // 22 °C on the temperature pager (box code 44: half degrees).
        runJob("the thermostat", viewModel, { selectedTemperature.value != null }, {
            selectTemperatureStep(temperatureSteps.indexOf(44))
        }) { boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonObject("setPointTemperature").get("celsius")?.asDouble == 22.0 }
    }

    @Test
    fun thermostatKeyLockLocksTheDevice() {
        val subDevice = subDevice("Bedroom thermostat")
        val viewModel = ThermostatLockViewModel(arguments(subDevice), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        runJob("the lock", viewModel, { state.value.boxId != null }, {
            configureLockedByHardware(subDevice, state.value.boxId!!, true)
        }) { boxInterface(THERMOSTAT, "thermostatInterface").get("lockedDeviceLocalEnabled")?.asBoolean == true }
    }

    @Test
    fun thermostatRangeLockLimitsTheTemperatures() {
        val viewModel = ThermostatTemperatureRangeLockViewModel(arguments(subDevice("Bedroom thermostat")), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        runJob("the range", viewModel, { state.value.boxId != null }, {
            applyTemperatureRange(state.value.boxId!!, true, 17f, 22f)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonObject("temperatureRangeLock")
                ?.get("temperatureLockEnabled")?.asBoolean == true
        }
    }

    @Test
    fun thermostatOffsetRaisesTheOffset() {
        val viewModel = ThermostatTemperatureOffsetViewModel(arguments(subDevice("Bedroom thermostat")), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        var offset = 0f
        // The screen's "+" step: half a degree more offset and room temperature.
        runJob("the offset", viewModel, { state.value.boxId != null }, {
            val shown = state.value
            offset = (shown.currentOffset ?: 0f) + 0.5f
            increaseOffset(shown.boxId!!, shown.currentOffset ?: 0f, shown.roomTemperature ?: 19.5f)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonObject("temperatureOffset")
                ?.get("internalOffset")?.asFloat == offset
        }
    }

    @Test
    fun thermostatTemperatureStepsAreSavedOnTheBox() {
        val viewModel = ThermostatTemperatureStepsConfigurationViewModel(arguments(subDevice("Bedroom thermostat")),
            RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        val steps = listOf(16f, 18f, 20f, 22f, 24f)
        // The save button with the edited steps.
        runJob("the temperature steps", viewModel, { state.value.boxId != null && state.value.tempSteps != null }, {
            saveTemperatureSteps(state.value.boxId!!, steps)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonArray("temperatureSteps")
                ?.map { it.asJsonObject.get("celsius").asFloat } == steps
        }
    }

    companion object {
        private const val THERMOSTAT = "10000 0000002"
    }
}
