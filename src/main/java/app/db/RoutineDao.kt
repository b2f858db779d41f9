/*
 * Routine access keyed by box id or routine id. Blocking reads are nullable. LiveData observers
 * cover one routine or a box's list, and a Flow streams a box's routines.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.Routine
import kotlinx.coroutines.flow.Flow

interface RoutineDao : BaseDao<Routine> {

    fun observeRoutines(id: Long): LiveData<List<Routine>?>

    fun replaceRoutines(boxId: Long, routineIds: Set<String>)

    fun findById(id: String): Routine?

    fun observeById(id: String): LiveData<Routine?>

    fun findByIds(ids: List<String>): List<Routine>?

    fun findByBoxId(id: Long): List<Routine>?

    fun observeByBoxId(id: Long): Flow<List<Routine>>
}
