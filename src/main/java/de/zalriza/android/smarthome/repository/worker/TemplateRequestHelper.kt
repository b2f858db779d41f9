/*
 * Looks up a color template by identifier and submits it through saveColorTemplate. It then
 * suspends until the returned source reports success or error, and maps that result to true or
 * false. A blank identifier or a missing template is logged and returns false, and no request is
 * made. Registering and removing the observer are both posted to the main looper, so they run on
 * the main thread whatever dispatcher the caller uses.
 */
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
 * Helper which is used to run templates.
 */
object TemplateRequestHelper {
    /**
     * Trigger the execution of the template associated with the provided identifier.
     *
     * @param identifier which is used to identify the corresponding template
     * @return true if the request succeeded, false otherwise
     */
    suspend fun doRequest(identifier: String): Boolean {
        if (identifier.isBlank()) {
            LoggerFacade.instance.logErrorWithTag(TAG, "Passed identifier is blank, finishing early")
            return false
        }

        // A null lookup result runs the block, which logs and returns false from doRequest itself.
        val template =
            RepositoryProvider.instance.smartHomeRepository.getColorTemplate(identifier)
                ?: run {
                    LoggerFacade.instance.logErrorWithTag(TAG, "Template for id $identifier not found in database, finishing early")
                    return false
                }

        // The request starts inside this block, so it is issued only once the continuation exists
        // to receive its result.
        return suspendCancellableCoroutine { continuation ->
            val requestSource =
                RepositoryProvider.instance.smartHomeRepository.saveColorTemplate(
                    template,
                )

            val observer =
                object : Observer<Resource<Long>> {
                    override fun onChanged(value: Resource<Long>) {
                        // Loading and any other non-terminal status are ignored, and the observer
                        // keeps waiting.
                        when (value.status) {
                            is ResourceState.Success -> {
                                // If the coroutine was already cancelled, the cancellable
                                // continuation ignores this resume, and the observer still
                                // detaches itself.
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
            Handler(Looper.getMainLooper()).post {
                requestSource.observeForever(observer)
            }
            // The removal is posted to the same main-looper queue as the registration, so it runs
            // after the observer has been added.
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post {
                    requestSource.removeObserver(observer)
                }
            }
        }
    }

    private const val TAG = "TemplateRequestHelper"
}
