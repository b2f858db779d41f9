package de.zalriza.android.boxconnectionstate

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MonitorNetworkScope(
    exceptionHandler: CoroutineExceptionHandler,
    networkDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    parentJob: Job = SupervisorJob(),
) {
    enum class ExecutionMode {
        SINGLE,
        PARALLEL,
    }

    /**
     * With the default SupervisorJob, one failing task does not cancel the others.
     */
    private val scope: CoroutineScope =
            CoroutineScope(networkDispatcher + parentJob + exceptionHandler)

    /**
     * Runs the given callback in a new coroutine in the scope. The coroutine is started once no
     * single task holds the lock and may then run alongside other parallel tasks.
     */
    private fun launchParallel(name: String, block: suspend CoroutineScope.() -> Unit): Job =
            scope.launch(CoroutineName("$name-parallel1")) {
                val job =
                        mutex.withLock {
                            // Completed jobs are pruned here, so the set only grows with tasks
                            // still running.
                            runningJobs.removeAll { it.isCompleted }

                            // The inner coroutine is launched while the lock is held but runs
                            // after it is released, so parallel tasks only serialize on starting,
                            // not on running.
                            launch(CoroutineName("$name-parallel2"), block = block).also {
                                runningJobs.add(it)
                            }
                        }
                // Waiting here lets the returned Job finish only when the block does, not when it
                // has merely been started.
                job.join()
            }

    /*
     * Runs the given callback in a new coroutine in the scope. The coroutine waits until all
     * running tasks are done and holds the lock while it runs, so no other task is started
     * meanwhile.
     **/
    private fun launchSingle(name: String, block: suspend CoroutineScope.() -> Unit): Job =
            scope.launch(CoroutineName("$name-single")) {
                mutex.lock()
                try {
                    // Only callers holding the mutex touch the set, so no parallel task can be
                    // added while this waits.
                    runningJobs.joinAll()
                    runningJobs.clear()
                    block()
                } finally {
                    mutex.unlock()
                }
            }

    /**
     * Launches a new coroutine in the given execution mode to run the given code block.
     */
    fun launch(
        execution: ExecutionMode,
        name: String,
        block: suspend CoroutineScope.() -> Unit,
    ): Job =
            when (execution) {
                ExecutionMode.SINGLE -> launchSingle(name, block)
                ExecutionMode.PARALLEL -> launchParallel(name, block)
            }

    suspend fun <T> withUiContext(block: suspend CoroutineScope.() -> T) =
            withContext(uiDispatcher, block)

    companion object {
        // Shared by every instance through the companion, so SINGLE and PARALLEL tasks are ordered
        // across all scopes in the process, not just this one.
        private val runningJobs = mutableSetOf<Job>()
        private val mutex = Mutex()
    }
}
