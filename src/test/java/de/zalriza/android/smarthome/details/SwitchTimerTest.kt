package de.zalriza.android.smarthome.details

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

/**
 * D17 the switch timer of a socket, through SwitchTimerViewModel as SwitchTimerFragment creates it
 * (its factory), against the box stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of the other tests that start the repositories themselves (see DetailsActionsTest).
@Config(application = Application::class, instrumentedPackages = ["feature"])
class SwitchTimerTest {
    private val box: BoxServer get() = stored!!.first

    @Before
    fun setUp() {
        CloudMessagingWorkerTest.startRepositories(RuntimeEnvironment.getApplication())
        if (stored == null) {
            val box = QuadeTixClientTest.startOnBoxPorts()
            val boxId = CloudMessagingWorkerTest.storeBox(box).id
            RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
            stored = box to boxId
        }
    }

    /** The timer screen's view model for the socket (as its factory creates it), once it shows the socket's box. */
    private fun timerScreen(): Pair<SwitchTimerViewModel, Long> {
        var subDevice: String? = null
        idleUntil(shown = { "the socket was not loaded" }) {
            subDevice = offMain {
                RepositoryProvider.smartHomeRepository.loadDevicesOnBox(stored!!.second)
                    .firstOrNull { it.label == "Living room socket" }?.groups?.first()?.id
            }
            subDevice != null
        }
        val viewModel = SwitchTimerViewModel(SavedStateHandle(), subDevice!!, RepositoryProvider.smartHomeRepository)
        // The screen collects the state while it shows it.
        val state = viewModel.uiState.also { it.asLiveData().observeForever { } }
        idleUntil(shown = { "the timer screen got no box" }) { state.value.boxId != null }
        return viewModel to state.value.boxId!!
    }

    private fun boxTimer() = box.state().unit(SOCKET).getAsJsonObject("timer")

    @Test
    fun countdownTimerIsSetOnTheBox() {
        val (viewModel, boxId) = timerScreen()
        // The setup screen's activate button: switch off in 90 minutes, then the screen closes.
        viewModel.setTimerForDevice(boxId, SwitchTimerData.SwitchTimerDataCountdown(turnOn = false, minutes = 90), true)
        idleUntil(shown = { "the box's timer: ${boxTimer()}" }) {
            boxTimer().get("timerMode").asString == "countdown" &&
                boxTimer().getAsJsonObject("countdown").get("time").asInt == 90
        }
        assertEquals("turnOff", boxTimer().getAsJsonObject("countdown").get("mode").asString)
        idleUntil(shown = { "the timer screen did not close" }) { viewModel.uiState.value.closeTimerView == true }
    }

    @Test
    fun rhythmicTimerWithoutOnTimeIsRefused() {
        val (viewModel, boxId) = timerScreen()
        val before = boxTimer().toString()
        viewModel.setTimerForDevice(boxId, SwitchTimerData.SwitchTimerDataRhythmic(onTime = null, offTime = 30), true)
        idleUntil(shown = { "no error was shown" }) { viewModel.uiState.value.userMessage == DetailsStrings.timerRequestError }
        assertEquals(before, boxTimer().toString())
    }

    companion object {
        private var stored: Pair<BoxServer, Long>? = null

        @JvmStatic
        @AfterClass
        fun stopBox() {
            stored?.first?.stop()
            stored = null
        }

        private const val SOCKET = "10000 0000001"
    }
}
