/*
 * Gets the Firebase Messaging token by blocking for up to 40 seconds, logs the outcome and passes
 * it to onComplete as a success. Execution, interrupt and timeout errors are passed on as failures
 * instead.
 */
package de.zalriza.android.acm.services

import app.acm.AcmSetup
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

fun runBlockingWithToken(logTag: String, onComplete: (Result<String>) -> Job?): Result<Unit>? = try {
    val tokenTask = Firebase.messaging.token
    val token = Tasks.await(tokenTask, 40, TimeUnit.SECONDS)
    AcmSetup.callbacks.logger.logWarning(logTag, "firebase token ok")
    onComplete(Result.success(token))
} catch (e: ExecutionException) {
    AcmSetup.callbacks.logger.logError(logTag, "Failed to obtain firebase token", e)
    onComplete(Result.failure(e))
} catch (e: InterruptedException) {
    AcmSetup.callbacks.logger.logError(logTag, "Failed to obtain firebase token (interrupted)", e)
    onComplete(Result.failure(e))
} catch (e: TimeoutException) {
    AcmSetup.callbacks.logger.logError(logTag, "Failed to obtain firebase token (timeout)", e)
    onComplete(Result.failure(e))
}?.let { job -> runBlocking { runCatching { job.join() } } }
