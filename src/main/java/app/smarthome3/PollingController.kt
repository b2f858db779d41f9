/*
 * Runs an action repeatedly on a daemon Timer thread while a Lifecycle is at least STARTED. start
 * registers this observer and starts polling at once if the owner is already started. After that,
 * ON_START and ON_STOP start and cancel the timer, and stop unregisters and cancels it. The timer
 * field is the only shared state, and null means nothing is scheduled.
 */
package app.smarthome3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.LoggerFacade
import java.util.Timer
import java.util.TimerTask

class PollingController(
    private val initialDelay: Long,
    private val pollingIntervalInMillis: Long,
    private val action: () -> Unit,
    private val lifecycle: Lifecycle,
) : LifecycleObserver {

    private var timer: Timer? = null

    companion object {}

    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    private fun startTimer() {
        // The null check stops a second start or ON_START from scheduling a duplicate timer.
        if (timer == null) {
            // intervalMs becomes the first delay and delayMs the period; with 0 and 5000, the
            // action runs at once and then every 5 s.
            val intervalMs = initialDelay
            val delayMs = pollingIntervalInMillis
            val tFgPollTask: Timer = Timer("ForegroundPollingTask", true)
            // The action runs on the timer's own thread, not the main thread.
            tFgPollTask.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    action()
                    /**intervalMs it's the delay of the runner
                     * delay it's the time between sending the next poll request.
                     */
                }
            }, intervalMs, delayMs)
            timer = tFgPollTask
        }
    }

    @Synchronized
    fun start() {
        lifecycle.addObserver(this)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            startTimer()
        } else {
            LoggerFacade.instance.logVerbose(
                "ForegroundPollingTask",
                "Polling not started due to lifecycle not being at least STARTED. state=" + lifecycle.currentState
            )
        }
    }

    @Synchronized
    fun stop() {
        lifecycle.removeObserver(this)
        cancelTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted() {
        LoggerFacade.instance.logVerbose(
            "ForegroundPollingTask",
            "Started polling due to Lifecycle.Event.ON_START"
        )
        startTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped() {
        LoggerFacade.instance.logErrorWithTag(
            "ForegroundPollingTask",
            "Stopped polling due to Lifecycle.Event.ON_STOP"
        )
        cancelTimer()
    }

}
