package de.zalriza.android.smarthome.repository.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.LoggerFacade
import java.util.Timer
import java.util.TimerTask

/**
 * A polling task that periodically runs an [action] at [pollingIntervalInMillis] after [initialDelay],
 * depending on the lifecycle through [start].
 *
 * @param initialDelay the delay, in milliseconds, before the [action] is polled the first time
 * @param pollingIntervalInMillis the interval, in milliseconds, in which to poll the [action]
 * @param action the action to poll
 * @param lifecycle the containing component's lifecycle that should be used to control when to poll [action]
 */
class ForegroundPollingTask(
    private val initialDelay: Long,
    private val pollingIntervalInMillis: Long,
    private val action: () -> Unit,
    private val lifecycle: Lifecycle
) : LifecycleObserver {

    companion object {
        private const val TIMER_NAME = "ForegroundPollingTask"
    }

    private var pollingTimer: Timer? = null

    /**
     * Cancel the currently running timer
     */
    private fun cancelTimer() {
        // A cancelled Timer cannot be scheduled again. Clearing the field lets startTimer build a
        // fresh one on the next start.
        pollingTimer?.cancel()
        pollingTimer = null
    }

    /**
     * Run the polling at the specified interval
     */
    private fun startTimer() {
        // The null check makes repeated start calls and ON_START events reuse one running timer
        // instead of stacking several.
        if (pollingTimer == null) {
            // The second argument makes this a daemon thread, so a left-over timer never keeps the
            // process alive. The action runs on this timer thread, not the caller's thread.
            val timer = Timer(TIMER_NAME, true)
            // At a fixed rate, runs that were delayed are caught up in quick succession. For
            // example, with an interval of 1000 ms and a 3000 ms stall, about three runs follow
            // back to back.
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    action()
                }
            }, initialDelay, pollingIntervalInMillis)
            pollingTimer = timer
        }
    }

    /**
     * Starts the polling task
     *
     * Register this instance to lifecycle and starts timer if lifecycle is at least STARTED.
     */
    @Synchronized
    fun start() {
        lifecycle.addObserver(this)
        // Registering first and then checking the state means a later ON_START still starts
        // polling when the lifecycle is not yet STARTED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            startTimer()
        } else {
            LoggerFacade.instance.logVerbose(TIMER_NAME, "Polling not started due to lifecycle not being at least STARTED. state=${lifecycle.currentState}")
        }
    }

    /**
     * Stops the polling task
     *
     * Unregister this instance from Lifecycle and cancel timer if needed
     */
    @Synchronized
    fun stop() {
        // The observer is removed before the timer is cancelled, so a lifecycle event cannot
        // restart polling after stop.
        lifecycle.removeObserver(this)
        cancelTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted() {
        LoggerFacade.instance.logVerbose(TIMER_NAME, "Started polling due to Lifecycle.Event.ON_START")
        startTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped() {
        LoggerFacade.instance.logDebug(TIMER_NAME, "Stopped polling due to Lifecycle.Event.ON_STOP")
        cancelTimer()
    }
}
