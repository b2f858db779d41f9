/*
 * Room DAO for dashboardGroup rows, built on BaseDao. It can list, observe and count rows by
 * parentId, and delete rows by group id.
 */
package app.dashboard.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.dashboard.items.DashboardGroupItem
import app.db.BaseDao

@Dao
interface GroupRepository : BaseDao<DashboardGroupItem> {
    /**
     * The vararg expands into the IN list, removing every row whose groupId matches any given id.
     */
    @Query("DELETE FROM dashboardGroup WHERE groupId IN (:groupId)")
    fun deleteGroups(vararg groupId: String)

    @Query("SELECT * FROM dashboardGroup WHERE parentId = :id")
    fun listByParent(id: Int): List<DashboardGroupItem>

    @Query("SELECT COUNT(1) FROM dashboardGroup WHERE parentId = :id")
    fun countByParent(id: Int): Int

    /**
     * Same rows as listByParent, delivered as LiveData that Room refreshes on table changes.
     */
    @Query("SELECT * FROM dashboardGroup WHERE parentId = :id")
    fun observeByParent(id: Int): LiveData<List<DashboardGroupItem>>

    /**
     * Counts rows under this parent that have no position yet.
     */
    @Query("SELECT COUNT(1) FROM dashboardGroup WHERE ((:id IS NULL AND parentId IS NULL) OR parentId = :id) AND position IS NULL")
    fun getPendingCount(id: Int): Int

}
