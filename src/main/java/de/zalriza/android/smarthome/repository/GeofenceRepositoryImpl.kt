/*
 * Keeps geofences and their actions in the local database and mirrors active geofences into the
 * Play Services geofencing client. DAO calls are moved onto databaseScope's coroutine context with
 * withContext, and UI callbacks such as onActivate or onZoneDataUpdated are then called on
 * Dispatchers.Main. Actions come in three kinds, RoutineAction, TemplateAction and ScenarioAction,
 * each stored through its own DAO and linked to a geofence id, and writes that touch several
 * tables run inside database.runInTransaction. System registration is built from stored records,
 * and a failed registration writes the affected geofences back as inactive.
 */
package de.zalriza.android.smarthome.repository

import android.annotation.SuppressLint
import android.content.Context
import app.automation.TemplateAction
import app.automation.Direction
import app.automation.GeofenceData
import app.automation.ScenarioAction
import app.automation.GeofenceAction
import app.automation.RoutineAction
import app.automation2.Geofence
import app.automation3.GeofenceWithActions
import app.devices.mapping.toDeviceRecord
import app.devices.mapping.toGeofenceRecord
import app.devices.mapping.toGeofenceRequest
import app.devices.mapping.toMemberRecord
import app.devices.mapping.toStateRecord
import app.geofence.dao.RoutineGeofenceActions
import app.geofence.dao.ScenarioGeofenceActions
import app.geofence.dao.TemplateGeofenceActions
import app.repository.GeofenceRepository
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.maps.model.LatLng
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.repository.broadcastreceiver.GeofenceTransitionReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import logging.LoggerFacade
import app.analytics3.ErrorReporter

/**
 * databaseScope has two roles: its coroutineContext is where the wrapped DAO calls run, and it
 * launches the deactivation write from the Play Services failure listener, which runs outside any
 * coroutine.
 */
class GeofenceRepositoryImpl(
    private val database: Database,
    private val databaseScope: CoroutineScope,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val geofencingClient: GeofencingClient
) : GeofenceRepository {

    private val geofenceDao = database.measurementDao
    /**
     * Each action kind has its own DAO: zoneDao stores RoutineAction records, actionDao stores
     * TemplateAction records and timeDao stores ScenarioAction records, as both createGeofence and
     * setGeofenceTrigger use them.
     */
    private val zoneDao: RoutineGeofenceActions = database.historyDao
    private val actionDao: TemplateGeofenceActions = database.alarmDao
    private val timeDao: ScenarioGeofenceActions = database.counterDao

    override suspend fun setGeofenceEnabled(geofenceId: Long, enabled: Boolean) {
        withContext(databaseScope.coroutineContext) {
            geofenceDao.setEnabled(geofenceId, enabled)
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun setGeofenceActive(
        geofenceId: Long,
        isActive: Boolean,
        onActivate: (Long) -> Unit,
        onDeactivate: (Long) -> Unit
    ) {
        // The flag is written before the callback runs, so a callback that reads the geofence back
        // sees the new value. The inner withContext suspends until the main-thread callback
        // returns.
        withContext(databaseScope.coroutineContext) {
            geofenceDao.setActive(geofenceId, isActive)
            // continue on main thread
            withContext(Dispatchers.Main) {
                if (isActive) {
                    onActivate(geofenceId)
                } else {
                    onDeactivate(geofenceId)
                }
            }
        }
    }

    /**
     * Both observe methods hand the DAO's Flow back unchanged, with no withContext around it.
     */
    override fun observeGeofence(geofenceId: Long): Flow<GeofenceWithActions?> {
        return geofenceDao.observeGeofence(geofenceId)
    }

    override fun observeGeofences(boxId: Long): Flow<List<GeofenceWithActions>> {
        return geofenceDao.getBoxGeofences(boxId)
    }

    override suspend fun loadGeofence(geofenceId: Long): GeofenceWithActions? {
        return withContext(databaseScope.coroutineContext) {
            geofenceDao.getGeofence(geofenceId)
        }
    }

    override suspend fun createGeofence(
        geofence: GeofenceData,
        actions: List<GeofenceAction>,
        onSuccess: (Long) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Runs inside the caller's transaction. It inserts the geofence, clears old actions when
        // editing, then stores every action under the right geofence id and returns the id that
        // callers should use.
        fun registerGeofence(convertGeofence: Geofence, actions: List<GeofenceAction>, geofence: GeofenceData): Long {
            val geofenceId = geofenceDao.insertAndGetId(convertGeofence)
            // A non-positive id from the insert is treated as the edit case. For example, an
            // insert returning 42 gives new actions geofenceId 42 and returns 42. An insert
            // returning -1 clears the actions of convertGeofence.id, keeps each record's mapped
            // geofenceId and returns geofence.id.
            val shouldUseExistingGeofenceId = geofenceId <= 0
            if (shouldUseExistingGeofenceId) {
                // edit case: drop the existing actions before saving the new ones
                zoneDao.clearActions(convertGeofence.id)
                actionDao.clearActions(convertGeofence.id)
                timeDao.clearActions(convertGeofence.id)
            }
            // Any action that is not one of the three known kinds throws. The exception leaves
            // runInTransaction and is passed to onError.
            actions.forEach { action ->
                when (action) {
                    is RoutineAction -> {
                        val actionRecord = action.toDeviceRecord().let {
                            if (shouldUseExistingGeofenceId) {
                                it
                            } else {
                                // override id to be connected to our geofence
                                it.copy(geofenceId = geofenceId)
                            }
                        }
                        zoneDao.insertAndGetId(actionRecord)
                    }
                    is TemplateAction -> {
                        val actionRecord = action.toStateRecord().let {
                            if (shouldUseExistingGeofenceId) {
                                it
                            } else {
                                // override id to be connected to our geofence
                                it.copy(geofenceId = geofenceId)
                            }
                        }
                        actionDao.insertAndGetId(actionRecord)
                    }
                    is ScenarioAction -> {
                        val actionRecord = action.toMemberRecord().let {
                            if (shouldUseExistingGeofenceId) {
                                it
                            } else {
                                // override id to be connected to our geofence
                                it.copy(geofenceId = geofenceId)
                            }
                        }
                        timeDao.insertAndGetId(actionRecord)
                    }
                    else -> {
                        throw IllegalStateException("GeofenceAction $action not saved. Add another case for this type of action!")
                    }
                }
            }
            // The returned id always refers to the stored geofence. On update it is the caller's
            // GeofenceData id; on insert it is the generated one.
            return if (shouldUseExistingGeofenceId) {
                // update
                geofence.id
            } else {
                // insert
                geofenceId
            }
        }

        // The conversion happens outside the try, so an exception thrown by toGeofenceRecord
        // reaches the caller instead of onError.
        val convertGeofence = geofence.toGeofenceRecord()
        try {
            // The id is set from inside the transaction lambda. It is non-null at onSuccess
            // because that line is reached only after registerGeofence has returned.
            var geofenceId: Long? = null
            withContext(databaseScope.coroutineContext) {
                database.runInTransaction {
                    geofenceId = registerGeofence(convertGeofence, actions, geofence)
                }
            }
            onSuccess(geofenceId!!)
        } catch (exception: Exception) {
            onError(exception)
        }
    }

    @SuppressLint("MissingPermission")
    private fun registerGeofencesInSystem(context: Context, vararg geofence: GeofenceData) {
        // Only geofences with isActive set go into the request, so inactive records passed in are
        // never monitored.
        val requestMatcher = GeofencingRequest.Builder().apply {
            val receivedGeofences = geofence.asList()
            val activeGeofences = receivedGeofences.filter { it.isActive }
            addGeofences(activeGeofences.map { it.toGeofenceRequest() })
            setInitialTrigger(0)
        }.build()

        // Transitions for these geofences are delivered through the PendingIntent built by
        // GeofenceTransitionReceiver. The same intent is what unregisterAll removes.
        val task = geofencingClient.addGeofences(
            requestMatcher,
            GeofenceTransitionReceiver.createPendingIntent(context)
        )
        // Both listeners fire asynchronously after this method has returned. Callers get no result
        // here, only logging and, on failure, the database update.
        task.addOnSuccessListener {
            LoggerFacade.instance.logVerbose(
                "GeofenceRepositoryImpl",
                "Successfully registered ${requestMatcher.geofences.size} geofence(s)"
            )
        }
        task.addOnFailureListener {
            LoggerFacade.instance.logError(
                "GeofenceRepositoryImpl",
                "Exception while registering geofences: ",
                it
            )
            ErrorReporter.getService().logException(it)
            // mark the geofences of the failed request as inactive
            val ids = requestMatcher.geofences.map { it.requestId.toLong() }
            // The failure listener is not a suspend context, so the database write is launched on
            // databaseScope instead of being called directly.
            databaseScope.launch {
                deactivateGeofences(ids)
            }
        }
    }

    /**
     * Marks each id inactive with a separate setActive call. With an empty list, only the log line
     * is written.
     */
    private suspend fun deactivateGeofences(geofenceIds: List<Long>) {
        LoggerFacade.instance.logVerbose(
            "GeofenceRepositoryImpl",
            "Setting geofences inactive. Geofence IDs: ${geofenceIds.joinToString()}"
        )
        withContext(databaseScope.coroutineContext) {
            geofenceIds.forEach { geofenceDao.setActive(it, false) }
        }
    }

    override suspend fun unregisterGeofence(geofenceId: Long, context: Context) {
        val geofenceToUnmonitor = geofenceDao.getGeofence(geofenceId)?.geofence
        if (geofenceToUnmonitor != null && geofenceToUnmonitor.isActive) {
            registerGeofencesInSystem(context, geofenceToUnmonitor)
        }
    }


    @SuppressLint("MissingPermission")
    override fun requestCurrentLocation(callback: (LatLng) -> Unit) {
        // lastLocation may deliver null, and then the callback is skipped. On failure the error is
        // only logged. In either case the callback is never called, so callers must not wait on
        // it.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener {
            it?.let {
                callback(LatLng(it.latitude, it.longitude))
            }
        }.addOnFailureListener {
            LoggerFacade.instance.logError(
                "GeofenceRepositoryImpl",
                "Could not obtain last known position",
                it
            )
        }
    }

    override suspend fun restoreGeofences(context: Context) {
        // orEmpty and filterNotNull let a null list or null entries pass as nothing. When no
        // active geofence remains, registration is skipped.
        val allGeofences = geofenceDao.getAllGeofences().orEmpty().filterNotNull().filter { it.isActive }
        // Registration is skipped entirely when no active geofences are stored.
        if (allGeofences.isNotEmpty()) {
            registerGeofencesInSystem(context, *allGeofences.toTypedArray())
        }
    }

    override fun unregisterAll(context: Context, onUnregisterDone: () -> Unit) {
        // Removes every geofence registered with this receiver's PendingIntent.
        geofencingClient.removeGeofences(GeofenceTransitionReceiver.createPendingIntent(context))
            .addOnSuccessListener {
                LoggerFacade.instance.logVerbose(
                    "GeofenceRepositoryImpl",
                    "Successfully unregistered all geofences"
                )
                // onUnregisterDone is called on both success and failure, so the caller can
                // continue whether or not removal worked.
                onUnregisterDone()
            }.addOnFailureListener {
                LoggerFacade.instance.logError(
                    "GeofenceRepositoryImpl",
                    "Exception while unregistering all geofences: ",
                    it
                )
                onUnregisterDone()
            }
    }

    override suspend fun renameGeofence(geofenceId: Long, name: String) {
        withContext(databaseScope.coroutineContext) {
            geofenceDao.renameGeofence(geofenceId, name)
        }
    }

    override suspend fun deleteGeofence(geofenceId: Long) {
        withContext(databaseScope.coroutineContext) {
            // stopMonitoring only starts the removal task and does not await it, so the database
            // row is deleted right away, before the system confirms.
            stopMonitoring(geofenceId)
            geofenceDao.deleteGeofence(geofenceId)
        }
    }

    override suspend fun stopMonitoring(geofenceId: Long) {
        // The request id is the decimal geofence id, the same form the registration failure path
        // parses back with toLong.
        geofencingClient.removeGeofences(listOf(geofenceId.toString())).addOnSuccessListener {
            LoggerFacade.instance.logVerbose(
                "GeofenceRepositoryImpl",
                "Successfully unregistered geofence with id $geofenceId"
            )
        }.addOnFailureListener {
            LoggerFacade.instance.logError(
                "GeofenceRepositoryImpl",
                "Exception while unregistering geofence with id $geofenceId: ",
                it
            )
        }
    }

    override suspend fun updateZone(
        geofenceId: Long,
        latitude: Double,
        longitude: Double,
        radius: Float,
        onZoneDataUpdated: (Long) -> Unit
    ) {
        // The location is written first, and then onZoneDataUpdated runs on the main thread.
        // updateZone returns only after that callback has finished.
        withContext(databaseScope.coroutineContext) {
            geofenceDao.updateGeofenceLocation(geofenceId, latitude, longitude, radius)
            // continue on main thread
            withContext(Dispatchers.Main) {
                onZoneDataUpdated(geofenceId)
            }
        }
    }

    override suspend fun setGeofenceTrigger(
        geofenceId: Long,
        trigger: Direction,
        actions: Set<GeofenceAction>
    ) {
        // Only actions whose direction equals trigger are kept. For example, two RoutineActions
        // with this trigger plus one TemplateAction with another direction leave just the two
        // RoutineActions to save.
        val actionsToSave: List<GeofenceAction> = actions.filter {
            it.direction == trigger
        }
        fun saveActionsForTrigger(actionsToSave: List<GeofenceAction>) {
            val routineActionsToSave = actionsToSave.filterIsInstance<RoutineAction>()
            // Each kind is handled separately. A kind with no action for this trigger has its
            // actions for geofenceId and trigger removed. In the example, the template and
            // scenario actions for this trigger are cleared.
            if (routineActionsToSave.isEmpty()) {
                zoneDao.removeActions(geofenceId, trigger)
            } else {
                // The ids are linked to the geofence and trigger through addActions, and then each
                // action's record is inserted as mapped. In the example, this is one addActions
                // call with two ids and two inserts.
                zoneDao.addActions(geofenceId, trigger, routineActionsToSave.map { it.id })
                routineActionsToSave.forEach {
                    val deviceRecord = it.toDeviceRecord()
                    zoneDao.insertAndGetId(deviceRecord)
                }
            }
            val templateActionsToSave = actionsToSave.filterIsInstance<TemplateAction>()
            if (templateActionsToSave.isEmpty()) {
                actionDao.removeActions(geofenceId, trigger)
            } else {
                actionDao.addActions(geofenceId, trigger, templateActionsToSave.map { it.id })
                templateActionsToSave.forEach {
                    val stateRecord = it.toStateRecord()
                    actionDao.insertAndGetId(stateRecord)
                }
            }
            val timeActionsToSave = actionsToSave.filterIsInstance<ScenarioAction>()
            if (timeActionsToSave.isEmpty()) {
                timeDao.removeActions(geofenceId, trigger)
            } else {
                timeDao.addActions(geofenceId, trigger, timeActionsToSave.map { it.id })
                timeActionsToSave.forEach {
                    val memberRecord = it.toMemberRecord()
                    timeDao.insertAndGetId(memberRecord)
                }
            }
        }
        // all actions of the trigger are saved in one transaction
        withContext(databaseScope.coroutineContext) {
            // The three kinds are updated in one transaction, so removals and additions for the
            // trigger are committed together.
            database.runInTransaction {
                saveActionsForTrigger(actionsToSave)
            }
        }
    }

    companion object
}
