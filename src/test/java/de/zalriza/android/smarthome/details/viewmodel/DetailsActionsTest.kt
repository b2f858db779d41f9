package de.zalriza.android.smarthome.details.viewmodel

import analytics.AnalyticsTracker
import android.app.Application
import android.os.Looper
import android.widget.Switch
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchStandbyConfigurationViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureRangeLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.RepositoryProvider
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import java.util.concurrent.Executors

/**
 * The details view models as the details screens create them (DetailsViewModelFactory's arguments),
 * against the box stand-in: D3 switching a socket, D6 opening a blind, D8 running a scenario, D9
 * applying a template, D10 renaming a device, D11 locking a thermostat's keys, D12 its temperature
 * offset, D14 its temperature range, D18 a socket's standby switch-off.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of the other tests that start the repositories themselves (see SwitchWidgetProviderTest).
@Config(application = Application::class, instrumentedPackages = ["feature"])
class DetailsActionsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box: BoxServer get() = stored!!.first
    private val boxId: Long get() = stored!!.second

    @Before
    fun setUp() {
        // The repositories live once per process: the box is stored once and stays up for all tests.
        CloudMessagingWorkerTest.startRepositories(app)
        // The app's start sets up the error reporting that the statistics loading logs to.
        AnalyticsTracker.init(app)
        if (stored == null) {
            val box = QuadeTixClientTest.startOnBoxPorts()
            val boxId = CloudMessagingWorkerTest.storeBox(box).id
            RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
            stored = box to boxId
        }
    }

    private fun socketIsOn() = box.state().unit(SOCKET).getAsJsonObject("interfaces")
        .getAsJsonObject("onOffInterface").get("active").asBoolean

    private fun switchSocketOffOnTheBox() = box.state().set(SOCKET, "onOffInterface", "active", JsonPrimitive(false))

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { what }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Reads the app's database off the main thread (Room refuses it), once the box's lists arrived. */
    private fun <T : Any> loaded(what: String, read: suspend () -> T?): T {
        var found: T? = null
        waitFor("$what was not loaded") {
            found = Executors.newSingleThreadExecutor().submit<T?> { runBlocking { read() } }.get()
            found != null
        }
        return found!!
    }

    @Test
    fun switchDetailsToggleSwitchesTheSocket() {
        val socket = loaded("the socket") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Living room socket" }
        }
        val viewModel = SwitchViewModel(RepositoryProvider.smartHomeRepository, OnOffTimerImpl(),
            RepositoryProvider.notificationRepository, RepositoryProvider.connectionStateHandler, boxId, socket.id)
        waitFor("the socket's state was not shown") { viewModel.isLoading.value == true }
        val on = socketIsOn()

        // The user's tap on the switch (a programmatic change of an unpressed switch is ignored).
        viewModel.onSwitchCheckedChanged(Switch(app).apply { isPressed = true }, !on)

        waitFor("the socket was not switched") { socketIsOn() != on }
    }

    @Test
    fun detailsRenameTheDevice() {
        val bulb = loaded("the bulb") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Kitchen bulb" }
        }
        val viewModel = GenericDetailsViewModel(RepositoryProvider.smartHomeRepository,
            RepositoryProvider.notificationRepository, RepositoryProvider.connectionStateHandler, boxId, bulb.id)

        // The rename dialog's result ("newName" without an identifier) renames the shown device.
        viewModel.renameDevice("Dining bulb")

        waitFor("the bulb was not renamed") { box.state().unit(BULB).get("name").asString == "Dining bulb" }
    }

    @Test
    fun thermostatKeyLockLocksTheDevice() {
        val thermostat = loaded("the thermostat") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Bedroom thermostat" }
        }
        val subDevice = thermostat.groups.first().id
        val viewModel = ThermostatLockViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to subDevice)),
            RepositoryProvider.smartHomeRepository)
        viewModel.uiState.asLiveData().observeForever { }
        waitFor("the lock was not shown") { viewModel.uiState.value.boxId != null }

        viewModel.configureLockedByHardware(subDevice, viewModel.uiState.value.boxId!!, true)

        waitFor("the keys were not locked") {
            box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
                .get("lockedDeviceLocalEnabled")?.asBoolean == true
        }
    }

    @Test
    fun thermostatRangeLockLimitsTheTemperatures() {
        val thermostat = loaded("the thermostat") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Bedroom thermostat" }
        }
        val subDevice = thermostat.groups.first().id
        val viewModel = ThermostatTemperatureRangeLockViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to subDevice)),
            RepositoryProvider.smartHomeRepository)
        viewModel.uiState.asLiveData().observeForever { }
        waitFor("the range was not shown") { viewModel.uiState.value.boxId != null }

        viewModel.applyTemperatureRange(viewModel.uiState.value.boxId!!, true, 17f, 22f)

        waitFor("the range was not set") {
            box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
                .getAsJsonObject("temperatureRangeLock")?.get("temperatureLockEnabled")?.asBoolean == true
        }
    }

    @Test
    fun motorBlindDetailsOpenTheBlind() {
        val blind = loaded("the blind") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Terrace blind" }
        }
        val viewModel = MotorBlindDetailsViewModel(RepositoryProvider.smartHomeRepository,
            RepositoryProvider.notificationRepository, RepositoryProvider.connectionStateHandler, boxId, blind.id)
        // The screen collects the state while it shows it.
        viewModel.uiState.asLiveData().observeForever { }
        waitFor("the blind was not shown") { viewModel.uiState.value.deviceFriendlyName == "Terrace blind" }

        viewModel.userOpenBlind()

        waitFor("the blind was not opened") {
            box.state().unit(BLIND).getAsJsonObject("interfaces").getAsJsonObject("blindInterface")
                .get("blindAction")?.asString == "moveUp"
        }
    }

    @Test
    fun thermostatOffsetRaisesTheOffset() {
        val thermostat = loaded("the thermostat") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Bedroom thermostat" }
        }
        val subDevice = thermostat.groups.first().id
        val viewModel = ThermostatTemperatureOffsetViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to subDevice)),
            RepositoryProvider.smartHomeRepository)
        viewModel.uiState.asLiveData().observeForever { }
        waitFor("the offset was not shown") { viewModel.uiState.value.boxId != null }
        val state = viewModel.uiState.value

        // The screen's "+" step: half a degree more offset and room temperature.
        viewModel.increaseOffset(state.boxId!!, state.currentOffset ?: 0f, state.roomTemperature ?: 19.5f)

        val offset = (state.currentOffset ?: 0f) + 0.5f
        waitFor("the offset was not set") {
            box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
                .getAsJsonObject("temperatureOffset")?.get("internalOffset")?.asFloat == offset
        }
    }

    @Test
    fun switchStandbyTurnsTheSocketOffWhenIdle() {
        val socket = loaded("the socket") {
            RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Living room socket" }
        }
        val subDevice = socket.groups.first().id
        val viewModel = SwitchStandbyConfigurationViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to subDevice)),
            RepositoryProvider.smartHomeRepository)
        viewModel.uiState.asLiveData().observeForever { }
        waitFor("the standby setting was not shown") { viewModel.uiState.value.boxId != null }

        // Off after 10 minutes below 5 W.
        viewModel.saveConfiguration(viewModel.uiState.value.boxId!!, true, 5, 600)

        waitFor("the standby setting was not sent") {
            box.state().unit(SOCKET).getAsJsonObject("interfaces").getAsJsonObject("onOffInterface")
                .getAsJsonObject("standbyAutoTurnOff")?.get("powerThreshold")?.asInt == 5
        }
    }

    @Test
    fun scenarioDetailsRunTheScenarioOnTheBox() {
        val scenario = loaded("the scenario") {
            RepositoryProvider.smartHomeRepository.getScenarios(boxId).firstOrNull { it.name == "Coming home" }
        }
        val viewModel = ScenarioDetailsViewModel(RepositoryProvider.smartHomeRepository,
            RepositoryProvider.notificationRepository, RepositoryProvider.connectionStateHandler, boxId, scenario.id)
        waitFor("the scenario was not shown") { viewModel.scenario.value != null }
        switchSocketOffOnTheBox()

        viewModel.loadScenario(viewModel.scenario.value)

        // The scenario's template switches the socket on.
        waitFor("the scenario did not run") { socketIsOn() }
        waitFor("no success was shown") { viewModel.successIndicatorVisible.value == true }
    }

    @Test
    fun templateDetailsApplyTheTemplateOnTheBox() {
        val template = loaded("the template") {
            RepositoryProvider.smartHomeRepository.getColorTemplates(boxId).firstOrNull { it.label == "Socket on" }
        }
        val viewModel = TemplateDetailsViewModel(RepositoryProvider.smartHomeRepository,
            RepositoryProvider.notificationRepository, RepositoryProvider.connectionStateHandler, boxId, template.id)
        waitFor("the template was not shown") { viewModel.template.value != null }
        switchSocketOffOnTheBox()

        viewModel.setTemplate(viewModel.template.value)

        waitFor("the template was not applied") { socketIsOn() }
    }

    companion object {
        private var stored: Pair<BoxServer, Long>? = null

        @JvmStatic
        @AfterClass
        fun stopBox() {
            CloudMessagingWorkerTest.stopSearch()
            stored?.first?.stop()
            stored = null
        }

        /** The socket's unit on the box. */
        private const val SOCKET = "10000 0000001"
        private const val THERMOSTAT = "10000 0000002"
        private const val BLIND = "10000 0000004-1"
        private const val BULB = "10000 0000003-1"
    }
}
