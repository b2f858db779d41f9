/*
 * Room DAO for dashboardScenarioItem rows, built on BaseDao. It lists, observes and counts rows by
 * parentId, and deletes them by scenario id.
 */
package app.dashboard.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.dashboard.items.DashboardScenarioItem
import app.db.BaseDao

@Dao
interface ScenarioRepository : BaseDao<DashboardScenarioItem> {
    /**
     * Removes every row whose scenarioId matches any given id, whatever its parent.
     */
    @Query("DELETE FROM dashboardScenarioItem WHERE scenarioId IN (:scenarioId)")
    fun deleteScenarios(vararg scenarioId: String)

    @Query("SELECT * FROM dashboardScenarioItem WHERE parentId = :id")
    fun listByParent(id: Int): List<DashboardScenarioItem>

    @Query("SELECT COUNT(1) FROM dashboardScenarioItem WHERE parentId = :id")
    fun countByParent(id: Int): Int

    /**
     * Same rows as listByParent, as LiveData that Room refreshes whenever the table changes.
     */
    @Query("SELECT * FROM dashboardScenarioItem WHERE parentId = :id")
    fun observeByParent(id: Int): LiveData<List<DashboardScenarioItem>>

    /**
     * Counts rows under this parent whose position is still null.
     */
    @Query("SELECT COUNT(1) FROM dashboardScenarioItem WHERE ((:id IS NULL AND parentId IS NULL) OR parentId = :id) AND position IS NULL")
    fun getPendingCount(id: Int): Int

    /**
     * DISTINCT returns each scenario id once, even if it fills several rows under the parent.
     */
    @Query("SELECT DISTINCT scenarioId FROM dashboardScenarioItem WHERE parentId = :id")
    fun listIdsByParent(id: Int): List<String>

}
