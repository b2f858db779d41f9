/*
 * Declares routine access: routines are read by id, id list or box as LiveData, Flow or a plain
 * return, and setRoutineActive reports the outcome of changing a routine's active state as
 * LiveData of Resource.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.RoutineData
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlinx.coroutines.flow.Flow

interface RoutineRepository {
    fun getRoutineLiveData(routineId: String): LiveData<RoutineData?>
    fun getRoutine(routineId: String): RoutineData?
    fun getRoutinesLiveData(boxId: Long): LiveData<List<RoutineData>>
    fun getRoutines(boxId: Long): List<RoutineData>
    suspend fun fetchRoutinesByIds(routineIds: List<String>): List<RoutineData>
    fun setRoutineActive(boxId: Long, routineId: String, newIsActiveState: Boolean): LiveData<Resource<Unit>>
    fun observeRoutines(boxId: Long): Flow<List<RoutineData>>
}
