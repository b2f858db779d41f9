/*
 * Room DAO for dashboardRoutineItem rows, built on BaseDao. It lists, observes and counts rows by
 * parentId, and deletes them by routine id.
 */
package app.dashboard.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.dashboard.items.DashboardRoutineItem
import app.db.BaseDao

@Dao
interface RoutineRepository : BaseDao<DashboardRoutineItem> {
    /**
     * DISTINCT collapses a routine that appears in several rows under one parent into a single id.
     */
    @Query("SELECT DISTINCT routineId from dashboardRoutineItem WHERE parentId = :id")
    fun listRoutineIds(id: Int): List<String>

    @Query("SELECT * FROM dashboardRoutineItem WHERE parentId = :id")
    fun listByParent(id: Int): List<DashboardRoutineItem>

    @Query("SELECT COUNT(1) FROM dashboardRoutineItem WHERE parentId = :id")
    fun countByParent(id: Int): Int

    /**
     * Same rows as listByParent, as LiveData that Room refreshes whenever the table changes.
     */
    @Query("SELECT * FROM dashboardRoutineItem WHERE parentId = :id")
    fun observeByParent(id: Int): LiveData<List<DashboardRoutineItem>>

    /**
     * Counts rows under this parent whose position is still null.
     */
    @Query("SELECT COUNT(1) FROM dashboardRoutineItem WHERE ((:id IS NULL AND parentId IS NULL) OR parentId = :id) AND position IS NULL")
    fun getPendingCount(id: Int): Int

    /**
     * Removes every row whose routineId is among the given ids, across all parents.
     */
    @Query("DELETE FROM dashboardRoutineItem WHERE routineId IN (:routineId)")
    fun deleteRoutines(vararg routineId: String)

}
