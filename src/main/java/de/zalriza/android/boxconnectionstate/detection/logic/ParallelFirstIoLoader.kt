package de.zalriza.android.boxconnectionstate.detection.logic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Executes several IO operations in parallel and yields first positive result that completes.
 */
internal class ParallelFirstIoLoader<T> {
    /**
     * Counts tasks not yet finished; LOADER_STOPPED marks a stopped loader.
     */
    private var runningCount: Int = 0
    private var result: T? = null
    /**
     * Starts locked so the first lock in awaitFirstOrNull suspends until some task finishes.
     */
    private val runningSignal = Mutex(locked = true)
    /**
     * SupervisorJob keeps one failed task from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + LoggingExceptionHandler())

    /**
     * Add one I/O task to execute.
     *
     * Note: All coroutines are [CoroutineScope] children and will automatically get cancelled on [stop].
     */
    @Synchronized
    fun add(block: suspend CoroutineScope.() -> T?) {
        // Adding after stop is refused, because the cancelled scope would never run the task and
        // the count would never fall.
        if (runningCount == LOADER_STOPPED) throw IllegalStateException("instance stopped already")
        runningCount++
        scope.launch {
            // Exceptions become null, so a failing task counts like a task with no result.
            val result = try {
                block()
            } catch (e: Exception) {
                null
            }
            finishRun(result)
        }
    }

    @Synchronized
    private fun finishRun(result: T?) {
        // When the count is LOADER_STOPPED or 0, a late task must not change the count or unlock
        // the mutex again.
        if (runningCount <= 0) return // Likely stopped job
        runningCount -= 1
        // The first non-null result wins; later results are dropped.
        if (result != null && this.result == null) {
            this.result = result
        }
        // Each finish unlocks so the waiter can re-check its condition.
        runningSignal.unlock()
    }

    /**
     * Suspends execution until first I/O completed.
     *
     * If all operations failed, the result is `null`.
     *
     * If some operation has succeeded, the first one takes place.
     */
    suspend fun awaitFirstOrNull(): T? {
        var waiting = true
        while (waiting) {
            synchronized(this) {
                // The wait ends when every task has finished or once a result exists.
                if (runningCount < 1 || result != null) waiting = false
            }
            if (waiting) {
                // The lock is taken outside synchronized so that suspending never holds the
                // monitor finishTask needs.
                runningSignal.lock()
            }
        }
        return synchronized(this) { result }
    }

    /**
     * Stops the instance preventing further [add]s and cancelling running tasks.
     */
    @Synchronized
    fun stop() {
        // Cancels every task still running; finishRun then ignores any late completion.
        scope.cancel()
        runningCount = LOADER_STOPPED
    }

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // silently suppress
        }
    }

    companion object {
        private const val LOADER_STOPPED: Int = -1
    }
}
