package de.zalriza.android.smarthome.repository.worker

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import logging.LoggerFacade
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper which is used to run routines.
 */
object RoutineRequestHelper {
    /**
     * Trigger the execution of the routine associated with the provided identifier.
     *
     * @param identifier which is used to identify the corresponding routine
     * @param activateRoutine passed on to the routine request
     * @return true if the request succeeded, false otherwise
     */
    suspend fun doRequest(
        identifier: String,
        activateRoutine: Boolean,
    ): Boolean {
        // A blank identifier returns false before any repository lookup.
        if (identifier.isBlank()) {
            LoggerFacade.instance.logErrorWithTag(TAG, "Passed identifier is blank, finishing early")
            return false
        }

        // The routine must exist locally, since its timestamp and id are needed to build the
        // trigger request.
        val routine = RepositoryProvider.instance.smartHomeRepository.getRoutine(identifier)
        if (routine == null) {
            LoggerFacade.instance.logErrorWithTag(TAG, "Routine for id $identifier not found in database, finishing early")
            return false
        }

        // Suspends until the request LiveData reports Success or Error; other statuses are ignored
        // and keep the coroutine waiting.
        return suspendCancellableCoroutine { continuation ->
            val requestSource =
                RepositoryProvider.instance.smartHomeRepository.setRoutineActive(
                    routine.timestamp,
                    routine.id,
                    activateRoutine,
                )

            // The observer stays attached until a terminal status arrives or the coroutine is
            // cancelled.
            val observer =
                object : Observer<Resource<Unit>> {
                    override fun onChanged(value: Resource<Unit>) {
                        when (value.status) {
                            is ResourceState.Success -> {
                                // Resume precedes removal; the observer is removed after the first
                                // terminal status, so a later emission cannot resume twice.
                                continuation.resume(true)
                                requestSource.removeObserver(this)
                            }
                            is ResourceState.Error -> {
                                continuation.resume(false)
                                requestSource.removeObserver(this)
                            }
                            else -> {}
                        }
                    }
                }
            // observeForever must be called on the main thread, so registration is posted to the
            // main looper instead of running on the coroutine's thread.
            Handler(Looper.getMainLooper()).post {
                requestSource.observeForever(observer)
            }
            // Removal is posted to the same looper, so it runs after the registration above.
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post { requestSource.removeObserver(observer) }
            }
        }
    }

    private const val TAG = "RoutineRequestHelper"
}
