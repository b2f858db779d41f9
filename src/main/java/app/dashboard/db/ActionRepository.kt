/*
 * Room DAO for dashboardDevice rows keyed by parentId, built on BaseDao. It offers one-shot and
 * observed lists, counts, and a count of unpositioned rows.
 */
package app.dashboard.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.dashboard.items.DashboardDeviceItem
import app.db.BaseDao

@Dao
interface ActionRepository : BaseDao<DashboardDeviceItem> {
    @Query("SELECT * FROM dashboardDevice WHERE parentId = :id")
    fun listByParent(id: Int): List<DashboardDeviceItem>

    @Query("SELECT COUNT(1) FROM dashboardDevice WHERE parentId = :id")
    fun countByParent(id: Int): Int

    /**
     * Same rows as listByParent, but Room re-emits the LiveData whenever the table changes.
     */
    @Query("SELECT * FROM dashboardDevice WHERE parentId = :id")
    fun observeByParent(id: Int): LiveData<List<DashboardDeviceItem>>


    /**
     * Counts rows under this parent whose position is still null.
     */
    @Query("SELECT COUNT(1) FROM dashboardDevice WHERE ((:id IS NULL AND parentId IS NULL) OR parentId = :id) AND position IS NULL")
    fun getPendingCount(id: Int): Int
}
