package de.zalriza.android.smarthome.details.viewmodel

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.DetailActivity
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.DeviceScreenTest
import de.zalriza.android.smarthome.details.tapEnabled
import de.zalriza.android.smarthome.details.thermostatRead
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureRangeLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureStepsConfigurationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain
import stubs.device.StoredBox.tapNode

/**
 * The thermostat's settings, each opened from its entry on the thermostat's detail screen (DetailActivity, opened as a
 * dashboard tile opens it; the entry runs DetailActivity's openThermostat... for the setting's screen), against the box
 * stand-in: D11 locking the thermostat's keys, D12 its temperature offset, D14 its temperature range, D15 its temperature
 * steps (D2's target temperature: ThermostatScreenTest.kt). Each runs the same steps (runJob): the
 * screen shows its entity, the user acts, the box changes. A stepper's buttons carry no text: they are tapped as the
 * buttons that follow their row's text. D3, D4, D6, D7, D10 and D18 run
 * through their screens (DetailScreensTest.kt), D8 and D9 too (ScenesScreenTest.kt), D13 ThermostatScreenTest.kt.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsActionsTest : DeviceScreenTest() {

    /**
     * One job through its screen: the screen shows its entity ([shown]), the user acts ([act]) and the box's state
     * changes as the job means ([done]).
     */
    private fun <VM : Any> runJob(what: String, viewModel: VM, shown: VM.() -> Boolean, act: VM.() -> Unit, done: () -> Boolean) {
        idleUntil(shown = { "$what was not shown" }) { viewModel.shown() }
        viewModel.act()
        idleUntil(shown = { "$what: the box did not change" }, done = done)
    }

    @Test
    fun thermostatKeyLockLocksTheDevice() {
        val (screen, viewModel) = thermostatSetting(R.string.thermostat_config_lock, ThermostatLockViewModel::class.java)
        // The row of the device's own keys.
        runJob("the lock", viewModel, { uiState.value.boxId != null }, {
            tapNode(app.getString(DetailsStrings.lockedByHardwareTitle), screen)
        }) { boxInterface(THERMOSTAT, "thermostatInterface").get("isLockedDeviceLocal")?.asBoolean == true }
        // The app's next read of the box (as its poll does) keeps it locked; a target set at the thermostat marks the read as stored.
        box.state().set(THERMOSTAT, "thermostatInterface", "setPointTemperature",
            JsonObject().apply { addProperty("mode", "temperature"); addProperty("celsius", 22.5) })
        RepositoryProvider.smartHomeRepository.refreshAll()
        val stored = { offMain { RepositoryProvider.database.deviceDao.findBySubDeviceId(subDevice("Bedroom thermostat")) } }
        idleUntil(shown = { "the app did not read the box again" }) { stored()?.minTemperature == 45 }
        check(stored()!!.isHardwareLocked) { "the keys read unlocked after the app read the box" }
    }

    @Test
    fun thermostatRangeLockLimitsTheTemperatures() {
        val (screen, viewModel) = thermostatSetting(R.string.thermostat_config_temperature_range_lock,
            ThermostatTemperatureRangeLockViewModel::class.java)
        // The lock's row switches it on with the range the screen shows.
        runJob("the range", viewModel, { uiState.value.boxId != null }, {
            tapNode(app.getString(DetailsStrings.temperatureRangeLockLabel), screen)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonObject("temperatureRangeLock")
                ?.get("temperatureLockEnabled")?.asBoolean == true
        }
    }

    @Test
    fun thermostatOffsetRaisesTheOffset() {
        // At home: the phone on the box's Wi-Fi, where the detail screen's poll reads the thermostat's configuration (its
        // offset) from the box; the screen's steps need the offset and the room temperature.
        Device.joinWifi(app)
        val (screen, viewModel) = thermostatSetting(R.string.thermostat_config_temperature_offset, ThermostatTemperatureOffsetViewModel::class.java)
        var offset = 0f
        // The room temperature row's "+" (its stepper's second button, after "-"): half a degree more offset.
        runJob("the offset", viewModel, { uiState.value.run { boxId != null && currentOffset != null && roomTemperature != null } }, {
            offset = uiState.value.currentOffset!! + 0.5f
            tapButtonAfter(app.getString(R.string.climate_temperature), 1, screen)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonObject("temperatureOffset")
                ?.get("internalOffset")?.asFloat == offset
        }
    }

    @Test
    fun thermostatTemperatureStepsAreSavedOnTheBox() {
        // The thermostat's steps on the box (16, 18, 20, 22 and 24 °C), which the detail screen's poll at home reads into
        // the app before the steps screen opens (the screen reads them once).
        Device.joinWifi(app)
        val thermostat = subDevice("Bedroom thermostat")
        val screen = open("Bedroom thermostat", DeviceType.THERMOSTAT)
        loaded("the steps") { RepositoryProvider.smartHomeRepository.getTemperatureSteps(thermostat, boxId).data?.takeIf { it.size == 5 } }
        tapEnabled(app.getString(R.string.thermostat_config_temperature_steps), screen)
        val viewModel = openedModel(screen, ThermostatTemperatureStepsConfigurationViewModel::class.java)
        // The first step's "+" (its stepper's first button), then the apply button.
        runJob("the temperature steps", viewModel, { uiState.value.tempSteps?.size == 5 }, {
            tapButtonAfter(app.getString(R.string.next_step, 1), 0, screen)
            tapEnabled(app.getString(R.string.apply), screen)
        }) {
            boxInterface(THERMOSTAT, "thermostatInterface").getAsJsonArray("temperatureSteps")
                ?.map { it.asJsonObject.get("celsius").asFloat } == listOf(16.5f, 18f, 20f, 22f, 24f)
        }
        // Applied, the steps screen opened again reads the applied steps at once (before the app reads the box again).
        idleUntil(shown = { "the steps screen did not close" }) { viewModel.uiState.value.closeConfigView }
        val stored = offMain { RepositoryProvider.smartHomeRepository.getTemperatureSteps(thermostat, boxId).data }
        check(stored == listOf(33, 36, 40, 44, 48)) { "the steps read back as $stored" }
    }

    /** Taps the [n]th button (from 0) that follows the text [label] on [screen], once it takes taps. */
    private fun tapButtonAfter(label: String, n: Int, screen: DetailActivity) {
        fun button() = composeNodes(screen).dropWhile { label !in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
            .filter { SemanticsActions.OnClick in it.config }.getOrNull(n)
        idleUntil(shown = { "no button $n that takes taps after \"$label\": ${composeTexts(screen)}" }) {
            button()?.config?.contains(SemanticsProperties.Disabled) == false
        }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The thermostat's detail screen with its settings entry [entry] tapped, and the view model of [type] that the
     * setting's screen (the fragment DetailActivity then shows) created.
     */
    private fun <VM : ViewModel> thermostatSetting(entry: Int, type: Class<VM>): Pair<DetailActivity, VM> {
        val screen = open("Bedroom thermostat", DeviceType.THERMOSTAT)
        thermostatRead(screen)
        tapEnabled(app.getString(entry), screen)
        return screen to openedModel(screen, type)
    }

    companion object {
        private const val THERMOSTAT = "10000 0000002"
    }
}
