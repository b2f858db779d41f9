package de.zalriza.android.smarthome.details

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerActivationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.StateFlow
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

/**
 * The thermostat's configuration screens through their view models, as the screens create them, against
 * the box stand-in: D16 the heating timer's switch, D12 the temperature offset at the device's limit.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of the other tests that start the repositories themselves (see DetailsActionsTest).
@Config(application = Application::class, instrumentedPackages = ["feature"])
class ThermostatConfigurationTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box: BoxServer get() = stored!!.first
    private val boxId: Long get() = stored!!.second

    @Before
    fun setUp() {
        CloudMessagingWorkerTest.startRepositories(app)
        AnalyticsTracker.init(app)
        if (stored == null) {
            val box = QuadeTixClientTest.startOnBoxPorts()
            val boxId = CloudMessagingWorkerTest.storeBox(box).id
            RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
            stored = box to boxId
        }
    }

    /** The thermostat's sub-device, once the app stored the box's list (read off the main thread). */
    private fun thermostat(): String {
        var subDevice: String? = null
        idleUntil(shown = { "the thermostat was not loaded" }) {
            subDevice = offMain {
                RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Bedroom thermostat" }
            }?.groups?.first()?.id
            subDevice != null
        }
        return subDevice!!
    }

    private fun thermostatOnTheBox(key: String) = box.state().unit(THERMOSTAT).run {
        if (key == "timer") getAsJsonObject(key) else getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").getAsJsonObject(key)
    }

    /** A screen collects its state while it shows it. */
    private fun <S> StateFlow<S>.collected(): StateFlow<S> = also { asLiveData().observeForever { } }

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
        private var stored: Pair<BoxServer, Long>? = null
        private const val THERMOSTAT = "10000 0000002"

        @JvmStatic
        @AfterClass
        fun stopBox() {
            stored?.first?.let(StoredBox::stop)
            stored = null
        }
    }
}
