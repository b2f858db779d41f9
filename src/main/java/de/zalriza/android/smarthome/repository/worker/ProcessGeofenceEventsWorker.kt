/*
 * Handles one geofence transition in the background: it loads the geofence with its routine,
 * template and scenario actions and keeps the actions whose direction matches the transition,
 * optionally narrowed to given target ids. It then waits for the box's first known connection
 * state, runs the requests and reports the outcome. enqueueWork packs the id, transition code,
 * retry limit and optional target ids into input data, and doWork reads them back. The Result
 * steers WorkManager: no connection or total failure gives retry until the attempt limit, then
 * failure; partial success counts as success. Notifications go out only for geofences with
 * notifyUser set.
 */
package de.zalriza.android.smarthome.repository.worker

import analytics.AnalyticsTracker
import app.automation.RoutineActionWithRoutine
import app.automation.GeofenceData
import app.automation.Direction
import app.automation.GeofenceWithActionsData
import app.automation.ScenarioActionWithScenario
import app.automation.RoutineAction
import app.automation.ScenarioAction
import app.automation.TemplateAction
import app.automation.GeofenceAction
import app.automation.TemplateActionWithTemplate
import app.devices.mapping.isTriggered
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.RepositoryIds
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.broadcastreceiver.GeofenceNotificationRetryReceiver
import de.zalriza.android.smarthome.utils.NotificationHelper
import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.min

private const val TAG = "ProcessGeofenceEventsWorker"
/**
 * Input data keys used by both enqueueWork and doWork, so both sides must agree on these strings.
 */
private const val DATA_KEY_GEOFENCE_ID = "data_key_geofence_id"
private const val DATA_KEY_GEOFENCE_TRANSITION = "data_key_geofence_transition"
private const val DATA_KEY_ACTION_ID_LIST = "data_key_action_id_list"
private const val DATA_KEY_MAX_RETRIES = "data_key_max_retries"
/**
 * Upper bound on retries. enqueueWork clamps larger values down to it, and doWork falls back to it
 * when the key is missing.
 */
private const val DEFAULT_MAX_RETRIES = 2

class ProcessGeofenceEventsWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Runs entirely on the IO dispatcher. Each early return ends this attempt with a final Result
     * for WorkManager.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing id reads as 0 and is caught by the <= 0 check below, so it fails immediately
        // instead of retrying.
        val geofenceId: Long = inputData.getLong(DATA_KEY_GEOFENCE_ID, 0)
        val geofenceTransition: Int = inputData.getInt(DATA_KEY_GEOFENCE_TRANSITION, -1)
        // Null when enqueueWork got no list. matchesTrigger treats null and empty alike, so every
        // direction-matching action is kept.
        val actionIds: List<String>? = inputData.getStringArray(DATA_KEY_ACTION_ID_LIST)?.toList()
        val maxRetryCount: Int = inputData.getInt(DATA_KEY_MAX_RETRIES, DEFAULT_MAX_RETRIES)

        if (geofenceId <= 0) {
            LoggerFacade.instance.logErrorWithTag(
                TAG,
                "No geofence id or invalid value has been passed."
            )
            // Failure rather than retry, because a later attempt would get the same bad input.
            return@withContext Result.failure()
        }

        val geofence: GeofenceWithActionsData? =
            RepositoryProvider.instance.geofenceRepository.loadGeofence(geofenceId)
        if (geofence == null) {
            LoggerFacade.instance.logErrorWithTag(
                TAG,
                "No geofence for passed id present in the database, unregister geofence in system."
            )
            // Geofence is not available in the database anymore, correct this in the system by
            // removing the possible existing geofence with the given id.
            RepositoryProvider.instance.geofenceRepository.stopMonitoring(geofenceId)
            // The monitoring is stopped first, then the work fails without retry, since the
            // geofence will not reappear on a rerun.
            return@withContext Result.failure()
        }

        val geofenceName: GeofenceData = geofence.geofence

        LoggerFacade.instance.logVerbose(
            TAG, "Geofence ${geofenceName.id} has been triggered."
        )

        val wasGeofenceTriggered: Boolean =
            geofenceName.isTriggered(geofenceTransition)
        if (!wasGeofenceTriggered) {
            LoggerFacade.instance.logVerbose(
                TAG, "Geofence should not be triggered for transition $geofenceTransition."
            )
            // An irrelevant transition still counts as success, so WorkManager does not retry it.
            return@withContext Result.success()
        }

        val eventTransition: Direction = geofenceTransition.toTransition()

        val routineActions: List<RoutineActionWithRoutine> = geofence.routineActions
        val templateActions: List<TemplateActionWithTemplate> = geofence.templateActions
        val scenarioActions: List<ScenarioActionWithScenario> = geofence.scenarioActions

        if (routineActions.isEmpty() && templateActions.isEmpty() && scenarioActions.isEmpty()) {
            return@withContext handleNoActionForGeofence(
                geofence = geofenceName,
                geofenceTransition = eventTransition
            )
        }

        // The lists are joined in the order routine, template, scenario. performRequests sends the
        // requests in that order.
        val routineActionsToPerform: List<RoutineAction> = routineActions.asSequence()
            .map { it.action }
            .filter { it.matchesTrigger(eventTransition, actionIds) }
            .toList()
        val templateActionsToPerform: List<TemplateAction> = templateActions.asSequence()
            .map { it.action }
            .filter { it.matchesTrigger(eventTransition, actionIds) }
            .toList()
        val scenarioActionsToPerform: List<ScenarioAction> = scenarioActions.asSequence()
            .map { it.action }
            .filter { it.matchesTrigger(eventTransition, actionIds) }
            .toList()

        val actionsToPerform: List<GeofenceAction> =
            routineActionsToPerform + templateActionsToPerform + scenarioActionsToPerform

        // Actions exist, but none matches the direction or the requested target ids.
        if (actionsToPerform.isEmpty()) {
            return@withContext handleNoActionsForTrigger(
                geofence = geofenceName,
                geofenceEventTransition = eventTransition,
                geofenceTransition = geofenceTransition
            )
        }

        // Suspends until the first state that is not NotInitialized arrives. No timeout is set
        // here, so the attempt waits until such a state arrives or the work is cancelled.
        val isConnected: Boolean = awaitBoxConnected(boxId = geofenceName.boxId)

        // The value of this if/else becomes the value returned by withContext, and so by doWork.
        if (isConnected) {
            handlePerformRequests(
                actionsToPerform = actionsToPerform,
                geofence = geofenceName,
                geofenceEventTransition = eventTransition,
                maxRetryCount = maxRetryCount
            )
        } else {
            handleNoConnection(
                geofence = geofenceName,
                actionsToPerform = actionsToPerform,
                geofenceEventTransition = eventTransition,
                maxRetryCount = maxRetryCount
            )
        }
    }

    /**
     * Bridges LiveData to a coroutine. Registration is posted to the main thread, the observer
     * resumes once with the connection result, and cancellation posts removal of the observer.
     */
    private suspend fun awaitBoxConnected(boxId: Long): Boolean =
        suspendCancellableCoroutine { suspendCancellableCoroutine ->
            val liveData: LiveData<BoxConnectionState> =
                RepositoryProvider.instance.connectionStateHandler.observeConnectionState(boxId)

            // Create observer which resumes the suspended task and removes the observer after the
            // first initialized connection state has been received.
            val boxConnectedObserver: Observer<BoxConnectionState> =
                ConnectionStateObserver(suspendCancellableCoroutine, liveData)

            // observeForever has to be called on the main thread.
            Handler(Looper.getMainLooper()).post(
                ObserveConnectionStateTask(liveData, boxConnectedObserver)
            )

            // On cancellation the observer is removed on the main thread, after the observe task.
            suspendCancellableCoroutine.invokeOnCancellation {
                // The main Handler runs posts in order, so this removal cannot run before the
                // observeForever task posted above.
                Handler(Looper.getMainLooper()).post { liveData.removeObserver(boxConnectedObserver) }
            }
        }

    private suspend fun handleNoActionForGeofence(
        geofence: GeofenceData,
        geofenceTransition: Direction
    ): Result {
        // With an empty map, values.all is true for zero entries, so a notifying geofence gets the
        // "triggered" notification with an action count of 0.
        notifyUserWithResultsIfNeeded(
            geofence, mapOf(), geofenceTransition
        )
        AnalyticsTracker.trackGeofenceFailure(AnalyticsTracker.GeofenceFailureType.NO_ACTIONS)
        LoggerFacade.instance.logVerbose(
            TAG,
            "Geofence ${geofence.id} has not actions, do nothing."
        )
        return Result.success()
    }

    private suspend fun handleNoActionsForTrigger(
        geofence: GeofenceData,
        geofenceEventTransition: Direction,
        geofenceTransition: Int
    ): Result {
        // Same empty-map path as handleNoActionForGeofence: the "triggered" notification with
        // count 0, if notifyUser is set.
        notifyUserWithResultsIfNeeded(
            geofence, mapOf(), geofenceEventTransition
        )
        AnalyticsTracker.trackGeofenceFailure(AnalyticsTracker.GeofenceFailureType.NO_ACTIONS)
        LoggerFacade.instance.logVerbose(
            TAG, "Geofence ${geofence.id} has no actions for transition $geofenceTransition, do nothing."
        )
        return Result.success()
    }

    /**
     * No user notification while retries remain. Only on the last attempt does every action get
     * marked false, so all of them show as failed.
     */
    private suspend fun handleNoConnection(
        geofence: GeofenceData,
        actionsToPerform: List<GeofenceAction>,
        geofenceEventTransition: Direction,
        maxRetryCount: Int
    ): Result {
        AnalyticsTracker.trackGeofenceFailure(AnalyticsTracker.GeofenceFailureType.NO_CONNECTION)

        LoggerFacade.instance.logVerbose(
            TAG, "No connection to box, cannot do requests for geofence actions."
        )
        // Example: with maxRetryCount 2, attempts 0 and 1 return retry, and attempt 2 notifies and
        // fails.
        return retryOrFailure(maxRetryCount) {
            notifyUserWithResultsIfNeeded(
                geofence, actionsWithResult = actionsToPerform.associateWith { false },
                eventTransition = geofenceEventTransition
            )
        }
    }

    /**
     * Three outcomes. All true tracks success and notifies. Mixed, e.g. true, false, true, tracks
     * ACTIONS_FAILED, notifies with one failed action and still returns success. All false goes
     * through retryOrFailure.
     */
    private suspend fun handlePerformRequests(
        actionsToPerform: List<GeofenceAction>,
        geofence: GeofenceData,
        geofenceEventTransition: Direction,
        maxRetryCount: Int
    ): Result {
        val actionsWithResult: Map<GeofenceAction, Boolean> = performRequests(actionsToPerform)
        // Evaluate actions
        val results: Collection<Boolean> = actionsWithResult.values
        // actionsToPerform is non-empty here, so the map has at least one entry and this check is
        // not trivially true.
        if (results.all { it == true }) { // All requests successful
            AnalyticsTracker.trackGeofenceSuccess()
            LoggerFacade.instance.logVerbose(
                TAG, "All requests of geofence actions have been successful."
            )
        } else {
            AnalyticsTracker.trackGeofenceFailure(
                AnalyticsTracker.GeofenceFailureType.ACTIONS_FAILED
            )
            if (results.none { it == true }) { // Everything failed
                // Only total failure retries, and it notifies only on the final attempt. Partial
                // failures fall through to the notification below.
                return retryOrFailure(maxRetryCount) {
                    notifyUserWithResultsIfNeeded(
                        geofence, actionsWithResult, geofenceEventTransition
                    )
                }
            }
        }
        notifyUserWithResultsIfNeeded(geofence, actionsWithResult, geofenceEventTransition)
        return Result.success()
    }

    /**
     * Sends either a "triggered" or a "failed" notification for this transition, keyed by the work
     * id.
     */
    private suspend fun notifyUserWithResultsIfNeeded(
        geofence: GeofenceData,
        actionsWithResult: Map<GeofenceAction, Boolean>,
        eventTransition: Direction
    ) {
        // Only geofences that notify the user produce notifications; all other geofences return here without
        // any user-facing result.
        if (!geofence.notifyUser) {
            return
        }
        val context: Context = applicationContext
        // The WorkRequest id is used as both notification tag and retry intent id. It stays the
        // same across retried attempts of one request.
        val workId: String = id.toString()
        val notificationHelper: NotificationHelper = NotificationHelper.getInstance(context)
        // Any false value leads to the failed-notification branch.
        if (actionsWithResult.values.all { it == true }) {
            notificationHelper.notifyGeofenceTriggered(
                workId,
                context.getString(eventTransition.attributes.notificationTitleId),
                geofence.name,
                actionsWithResult.size
            )
        } else {
            val failedActions: Map<GeofenceAction, Boolean> =
                actionsWithResult.filterNot { it.value == true }
            // Each failed action is labeled with the name of its own kind. Other GeofenceAction subtypes
            // throw here, just as they do in performRequests. A repository lookup that returns
            // null makes the !! in the name helpers throw.
            val failedActionsInfo: List<String> = failedActions.keys.map {
                // map is inline, so these suspending withContext calls are allowed inside its
                // lambda. The names are looked up one after another.
                when (it) {
                    is TemplateAction -> {
                        val name: String = withContext(Dispatchers.IO) {
                            lookupTemplateName(it.targetId)
                        }
                        context.getString(RepositoryIds.thirdResourceId, name)
                    }

                    is RoutineAction -> {
                        val name: String = withContext(Dispatchers.IO) {
                            lookupRoutineName(it.targetId)
                        }
                        context.getString(RepositoryIds.firstResourceId, name)
                    }

                    is ScenarioAction -> {
                        val name: String = withContext(Dispatchers.IO) {
                            getScenarioName(it.targetId)
                        }
                        context.getString(RepositoryIds.secondResourceId, name)
                    }

                    else -> throw IllegalStateException("No function defined for getting name of action ${it::class.java.name}")
                }
            }

            // The retry intent carries only the failed actions' targetIds. A user-started retry
            // therefore resends just those actions, which matchesTrigger selects through
            // actionIds.
            val retryIntent: PendingIntent = GeofenceNotificationRetryReceiver.createPendingIntent(
                context,
                workId,
                geofence.id,
                eventTransition.toCode(),
                failedActions.keys.map { it.targetId }
            )

            // totalActionCount is the map size, which can be smaller than the list of actions sent
            // (see performRequests).
            notificationHelper.notifyGeofenceFailed(
                tag = workId,
                title = context.getString(eventTransition.attributes.notificationTitleId),
                geofenceName = geofence.name,
                totalActionCount = actionsWithResult.size,
                failedActionNames = failedActionsInfo,
                pendingIntent = retryIntent
            )
        }
    }

    /**
     * Sends the requests one at a time, in list order, and records each helper's Boolean. An
     * exception from a helper propagates and ends doWork with it.
     */
    private suspend fun performRequests(actionsToPerform: List<GeofenceAction>): Map<GeofenceAction, Boolean> {
        val map: MutableMap<GeofenceAction, Boolean> = mutableMapOf()

        actionsToPerform.forEach { action: GeofenceAction ->
            val success: Boolean = when (action) {
                is TemplateAction -> TemplateRequestHelper.doRequest(action.targetId)
                is RoutineAction -> RoutineRequestHelper.doRequest(action.targetId, action.type.activeState)
                is ScenarioAction -> ScenarioRequestHelper.doRequest(action.targetId)
                else -> throw IllegalStateException("No request supported for action ${action::class.java.name}")
            }
            // Map keys follow GeofenceAction equality, so an action equal to an earlier one overwrites
            // that entry and the map can hold fewer entries than the list.
            map[action] = success
        }

        return map
    }

    /**
     * getRoutine returning null makes !! throw a NullPointerException. The same holds for the two
     * helpers below.
     */
    private fun lookupRoutineName(id: String): String =
        RepositoryProvider.instance.smartHomeRepository.getRoutine(id)!!.name

    private suspend fun getScenarioName(id: String): String =
        RepositoryProvider.instance.smartHomeRepository.fetchScenario(id)!!.name

    private fun lookupTemplateName(id: String): String =
        RepositoryProvider.instance.smartHomeRepository.getColorTemplate(id)!!.label

    /**
     * runAttemptCount starts at 0 and grows by one per retry. The block runs only when the limit
     * is reached, just before failure, so notifications are not repeated for each retry.
     */
    private suspend fun retryOrFailure(
        maxRetryCount: Int,
        blockBeforeReturningFailure: suspend () -> Unit
    ): Result =
        if (runAttemptCount < maxRetryCount) {
            Result.retry()
        } else {
            blockBeforeReturningFailure()
            Result.failure()
        }

    /**
     * Example: direction matches and actionIds is ["a"], so only the action whose targetId is "a"
     * passes. With null or empty actionIds, every action with the matching direction passes.
     */
    private fun GeofenceAction.matchesTrigger(
        eventTransition: Direction,
        actionIds: List<String>?
    ): Boolean =
        direction == eventTransition && (actionIds.isNullOrEmpty() || actionIds.contains(targetId))

    companion object {
        // Entry point for scheduling. It is called for system transitions and, with actionIds, for
        // user-started retries of failed actions.
        fun enqueueWork(
            context: Context,
            geofenceId: Long,
            geofenceTransition: Int,
            maxRetries: Int = DEFAULT_MAX_RETRIES,
            actionIds: List<String>? = null
        ) {
            // min keeps the limit at DEFAULT_MAX_RETRIES or below. Example: 5 becomes 2, but 0 or
            // negative values pass through, so the first attempt already fails.
            val dataBuilder: Data.Builder =
                Data.Builder().putLong(DATA_KEY_GEOFENCE_ID, geofenceId)
                    .putInt(DATA_KEY_GEOFENCE_TRANSITION, geofenceTransition)
                    .putInt(DATA_KEY_MAX_RETRIES, min(maxRetries, DEFAULT_MAX_RETRIES))
            // The key is left out when actionIds is null, so doWork reads null and keeps all
            // direction-matching actions.
            actionIds?.let { dataBuilder.putStringArray(DATA_KEY_ACTION_ID_LIST, it.toTypedArray()) }
            // LINEAR backoff: retried attempts wait 10 s multiplied by the attempt count.
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(ProcessGeofenceEventsWorker::class.java)
                    .setInputData(dataBuilder.build())
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build()
            // Plain enqueue with no unique-work policy, so each call schedules its own independent
            // run.
            WorkManager.getInstance(context.applicationContext).enqueue(workRequest)
        }
    }

    /**
     * Skips NotInitialized values. The first other state resumes the continuation with true unless
     * it is Disconnected, then the observer unregisters itself so resume happens only once.
     */
    private class ConnectionStateObserver(
        private val continuation: CancellableContinuation<Boolean>,
        private val liveData: LiveData<BoxConnectionState>
    ) : Observer<BoxConnectionState> {
        override fun onChanged(value: BoxConnectionState) {
            if (value !is BoxConnectionState.NotInitialized) {
                // Every state other than Disconnected, after initialization, counts as connected.
                continuation.resume(value !is BoxConnectionState.Disconnected)
                liveData.removeObserver(this)
            }
        }
    }

    /**
     * Wraps observeForever so it can be posted to the main looper, where LiveData requires
     * observers to be added.
     */
    private class ObserveConnectionStateTask(
        private val liveData: LiveData<BoxConnectionState>,
        private val observer: Observer<BoxConnectionState>
    ) :
        Runnable {
        override fun run() {
            liveData.observeForever(observer)
        }
    }
}
