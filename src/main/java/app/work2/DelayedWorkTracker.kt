package app.work2

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Stops the work behind a token through [launcher] once [timeoutMs] has passed,
 * unless the token is cancelled before.
 */
internal class DelayedWorkTracker @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Object()
    /**
     * Guarded by lock. It keeps the runnable scheduled for each token so cancel can find it.
     */
    private val tokenToRunnable = mutableMapOf<StartStopToken, Runnable>()

    /**
     * @param token The token that is associated with the [WorkLauncher] call
     */
    fun schedule(token: StartStopToken) {
        // 3 is the stop reason handed to the launcher
        val runnable = Runnable { launcher.d(token, 3) }
        // The entry goes in before scheduling, so a cancel right after schedule finds it. A second
        // schedule for the same token replaces the entry, and cancel then reaches only the newer
        // runnable.
        synchronized(lock) { tokenToRunnable.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }

    /**
     * @param token The token that is associated with the [WorkLauncher] call
     */
    fun cancel(token: StartStopToken) {
        // Removing under the lock hands the runnable to one caller only. A repeat cancel or an
        // unknown token gets null and does nothing.
        val runnable =
            synchronized(lock) { tokenToRunnable.remove(token) }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }
}
