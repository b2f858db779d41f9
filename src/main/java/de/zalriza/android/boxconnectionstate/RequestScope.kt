/*
 * Runs named coroutines on the given dispatcher (IO by default) under one shared parent job, with
 * uncaught failures going to the exception handler.
 */
package de.zalriza.android.boxconnectionstate

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RequestScope(
    exceptionHandler: CoroutineExceptionHandler,
    networkDispatcher: CoroutineDispatcher = Dispatchers.IO,
    parentJob: Job = SupervisorJob(),
) {

    /**
     * With the default SupervisorJob parent, one failing child does not cancel its siblings or the
     * scope itself.
     */
    private val scope = CoroutineScope(
        networkDispatcher +
                parentJob +
                exceptionHandler
    )

    fun launch(name: String, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(context = CoroutineName(name), block = block)
}
