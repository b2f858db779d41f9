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
import app.repository.ScenarioRepository

/**
 * Helper which is used to run scenarios.
 */
object ScenarioRequestHelper {
    /**
     * Trigger the execution of the scenario associated with the provided identifier.
     *
     * @param identifier which is used to identify the corresponding scenario
     * @return true if the request succeeded, false otherwise
     */
    suspend fun doRequest(identifier: String): Boolean {
        // A blank identifier returns false before any repository lookup.
        if (identifier.isBlank()) {
            LoggerFacade.instance.logErrorWithTag(TAG, "Passed identifier is blank, finishing early")
            return false
        }

        // Typed as ScenarioRepository to reach fetchScenario; runScenario is called on the
        // provider's repository directly.
        val smartHomeRepository: ScenarioRepository = RepositoryProvider.instance.smartHomeRepository
        val scenario =
            smartHomeRepository.fetchScenario(identifier)
                ?: run {
                    LoggerFacade.instance.logErrorWithTag(TAG, "Scenario for id $identifier not found in database, finishing early")
                    return false
                }

        // Suspends until the request LiveData reports Success or Error; other statuses keep
        // waiting.
        return suspendCancellableCoroutine { continuation ->
            val requestSource =
                RepositoryProvider.instance.smartHomeRepository.saveColorTemplate(
                    scenario.source,
                )

            // Observer is removed after a terminal status, or on the main thread when the
            // coroutine is cancelled.
            val observer =
                object : Observer<Resource<Long>> {
                    override fun onChanged(value: Resource<Long>) {
                        when (value.status) {
                            is ResourceState.Success -> {
                                // Resume comes before removal; removing after the first terminal
                                // status keeps a later emission from resuming twice.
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
            // observeForever must run on the main thread, so registration is posted to the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                requestSource.observeForever(observer)
            }
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post {
                    requestSource.removeObserver(observer)
                }
            }
        }
    }

    private const val TAG = "ScenarioRequestHelper"
}
