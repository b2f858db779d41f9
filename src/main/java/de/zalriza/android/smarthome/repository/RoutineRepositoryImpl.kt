/*
 * Reads routines from a DAO, either directly (by id, by box or by a list of ids) or as observable
 * streams. It also switches a routine's trigger on or off on the box through an `ApiCommand` and
 * then copies the new state into the local row.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import app.automation.RoutineData
import app.automation2.Routine
import app.repository.RoutineRepository
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope

class RoutineRepositoryImpl(
    database: Database,
    private val boxConnectionManager: BoxConnectionManager,
    private val networkScope: CoroutineLauncher,
    private val databaseScope: CoroutineScope
) : RoutineRepository {

    private val routineDao = database.stateDao

    override fun getRoutine(routineId: String): Routine? = routineDao.findById(routineId)

    /**
     * Returns an empty list instead of null when the box has no routines.
     */
    override fun getRoutines(boxId: Long): List<RoutineData> = routineDao.findByBoxId(boxId).orEmpty()

    override fun getRoutinesLiveData(boxId: Long) =
        routineDao.observeRoutines(boxId) as LiveData<List<RoutineData>>

    override fun getRoutineLiveData(routineId: String) =
        routineDao.observeById(routineId) as LiveData<RoutineData?>

    override suspend fun fetchRoutinesByIds(routineIds: List<String>): List<RoutineData> =
        routineDao.findByIds(routineIds).orEmpty()

    override fun observeRoutines(boxId: Long) = routineDao.observeByBoxId(boxId)

    /**
     * Builds an anonymous `ApiCommand` and runs it at once. `execute` sends the enable or disable
     * trigger call, and `onResult` updates local storage afterwards.
     */
    override fun setRoutineActive(
        boxId: Long,
        routineId: String,
        newIsActiveState: Boolean
    ) =
        object : ApiCommand<Unit>(boxId, boxConnectionManager, networkScope, databaseScope) {

            override fun execute(telbeViaClient: FritzClient) {
                if (newIsActiveState) {
                    telbeViaClient.deviceService.enableTrigger(routineId)
                } else {
                    telbeViaClient.deviceService.disableTrigger(routineId)
                }
            }

            override fun onResult(result: Unit) {
                // The local row changes only after the box call produced a result. If no local row
                // exists for the id, nothing is written.
                routineDao.findById(routineId)?.let {
                    it.isActive = newIsActiveState
                    routineDao.upsert(it)
                }
            }
        }.run()
}
