package de.zalriza.android.smarthome.details

import androidx.lifecycle.SavedStateHandle
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * D17 the switch timer of a socket, through SwitchTimerViewModel as SwitchTimerFragment creates it
 * (its factory), against the box stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchTimerTest : RepositoriesWithBox() {
    /** The timer screen's view model for the socket (as its factory creates it), once it shows the socket's box. */
    private fun timerScreen(): Pair<SwitchTimerViewModel, Long> {
        val viewModel = SwitchTimerViewModel(SavedStateHandle(), subDevice("Living room socket"), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the timer screen got no box" }) { state.value.boxId != null }
        return viewModel to state.value.boxId!!
    }

    private fun boxTimer() = box.state().unit(SOCKET).getAsJsonObject("timer")

    @Test
    fun countdownTimerIsSetAndDeactivatedOnTheBox() {
        val (viewModel, boxId) = timerScreen()
        // The setup screen's activate button: switch off in 90 minutes, then the screen closes.
        viewModel.setTimerForDevice(boxId, SwitchTimerData.SwitchTimerDataCountdown(turnOn = false, minutes = 90), true)
        idleUntil(shown = { "the box's timer: ${boxTimer()}" }) {
            boxTimer().get("timerMode").asString == "countdown" &&
                boxTimer().getAsJsonObject("countdown").get("time").asInt == 90
        }
        assertEquals("turnOff", boxTimer().getAsJsonObject("countdown").get("mode").asString)
        // The overview shows the countdown the app stored with the timer.
        idleUntil(shown = { "the timer screen showed ${viewModel.uiState.value.timerData}" }) {
            viewModel.uiState.value.timerData == SwitchTimerData.SwitchTimerDataCountdown(turnOn = false, minutes = 90)
        }
        idleUntil(shown = { "the timer screen did not close" }) { viewModel.uiState.value.closeTimerView == true }
        // The control screen's deactivate button.
        viewModel.deactivateTimer(boxId)
        idleUntil(shown = { "the box's timer: ${boxTimer()}" }) { boxTimer().get("timerMode").asString == "disabled" }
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
        private const val SOCKET = "10000 0000001"
    }
}
