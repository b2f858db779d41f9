/*
 * Holds the onboarding state for a box search. The current step is exposed read-only through
 * stepFlow. A one-second timer in viewModelScope reports ticks to caller callbacks at two fixed
 * thresholds. startBoxSearchWithTimeout starts the timer and replaces any timer already running,
 * and onSearchDone cancels it. The timer also stops when the ViewModel's scope is cleared.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.box.UserData
import app.logging2.Logging
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OnboardingViewModel : ViewModel() {
    enum class OnboardingStep {
        PROCESS_QR_CODE_DATA,
        WIFI_CONNECTED,
        BOX_FOUND
    }

    var boxAddress: String = ""

    /**
     * Starts at PROCESS_QR_CODE_DATA and is written only inside this class, while observers read
     * stepFlow.
     */
    private val _step = MutableStateFlow(OnboardingStep.PROCESS_QR_CODE_DATA)
    val stepFlow: StateFlow<OnboardingStep> = _step.asStateFlow()

    // returns the first selected user's name, or the last user's name if none is selected
    fun findSelectedUserName(userList: List<UserData>): String? {
        // An empty list returns null here, because calling last() on it would throw.
        if (userList.isEmpty()) return null
        val index = userList.indexOfFirst { user -> user.isLastUsedUser == true }
        return if (index > -1) {
            userList[index].userName
        } else {
            userList.last().userName
        }
    }

    fun onWifiConnected() {
        _step.value = OnboardingStep.WIFI_CONNECTED
    }

    private var timerJob: Job? = null
    var wifiSuggestionShown = false
    var isBoxFound = false

    /**
     * Sets the timer length: ticks run from 0 through this value, so both thresholds must stay
     * within it or their callbacks never fire.
     */
    private val timeout = 15
    // timeout for the wifi suggestion step
    private val WIFI_SUGGESTION_TIMEOUT_IN_SECONDS = 8
    // timeout for box-search-step
    private val BOX_SEARCH_TIMEOUT_IN_SECONDS = 15

    private fun startTimer(
        onTimeTick: (Int) -> Unit
    ) {
        // Cancels any earlier timer so that only one job delivers ticks at a time.
        stopTimer()
        Logging.debug(TAG, "startTimer() with timeout of $timeout seconds")

        // Each tick waits one second before its callback, so tick 8 arrives after about nine
        // seconds and tick 15 after about sixteen.
        val timeoutFlow = (0 until timeout + 1).asFlow() // 16 ticks of one second each
            .onEach { seconds ->
                Logging.debug(TAG, "timeout: $seconds seconds from $timeout seconds past")
                delay(1000L)
                onTimeTick(seconds)
            }

        timerJob = viewModelScope.launch {
            // Cancellation from stopTimer or from clearing the scope ends collection with a
            // non-null cause.
            timeoutFlow.onCompletion { cause ->
                if (cause != null) {
                    Logging.debug(TAG, "timer was canceled")
                }
            }.collect()
        }
    }

    private fun stopTimer() {
        Logging.debug(TAG, "stopTimer()")
        timerJob?.cancel()
        timerJob = null
    }

    fun startBoxSearchWithTimeout(onWifiSuggestionTimeout: () -> Unit, onBoxSearchTimeout: () -> Unit) {
        Logging.debug(TAG, "startBoxSearchWithTimeout()")
        // Only ticks equal to a threshold trigger a callback, and every other tick is ignored.
        startTimer { seconds ->
            when (seconds) {
                WIFI_SUGGESTION_TIMEOUT_IN_SECONDS -> {
                    Logging.debug(TAG, "startBoxSearchWithTimeout() triggers onWifiSuggestionTimeout()")
                    onWifiSuggestionTimeout()
                }

                BOX_SEARCH_TIMEOUT_IN_SECONDS -> {
                    Logging.debug(TAG, "startBoxSearchWithTimeout() triggers onBoxSearchTimeout()")
                    onBoxSearchTimeout()
                }
            }
        }
    }

    fun onSearchDone() {
        Logging.debug(TAG, "onSearchDone()")
        stopTimer()
    }

    fun resetToQrCodeStep() {
        _step.value = OnboardingStep.PROCESS_QR_CODE_DATA
    }

    companion object {
        private const val TAG = "OnboardingViewModel"
    }
}
