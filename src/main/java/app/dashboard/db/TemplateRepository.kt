/*
 * Room DAO for dashboardTemplate rows, built on BaseDao. It lists, observes and counts rows by
 * parentId, observes rows by template id, and deletes them by template id.
 */
package app.dashboard.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.dashboard.items.DashboardTemplateItem
import app.db.BaseDao

@Dao
interface TemplateRepository : BaseDao<DashboardTemplateItem> {
    /**
     * Removes every row whose templateId matches any given id, across all parents.
     */
    @Query("DELETE FROM dashboardTemplate WHERE templateId IN (:templateId)")
    fun deleteTemplates(vararg templateId: String)

    /**
     * Filters by template id rather than parent, and the LiveData updates whenever the table
     * changes.
     */
    @Query("SELECT * from dashboardTemplate WHERE templateId in (:templateIds)")
    fun observeByTemplateIds(templateIds: List<String>): LiveData<List<DashboardTemplateItem>>

    @Query("SELECT * FROM dashboardTemplate WHERE parentId = :id")
    fun listByParent(id: Int): List<DashboardTemplateItem>

    @Query("SELECT COUNT(1) FROM dashboardTemplate WHERE parentId = :id")
    fun countByParent(id: Int): Int

    /**
     * Same rows as listByParent, as LiveData that Room refreshes on table changes.
     */
    @Query("SELECT * FROM dashboardTemplate WHERE parentId = :id")
    fun observeByParent(id: Int): LiveData<List<DashboardTemplateItem>>

    /**
     * Counts rows under this parent whose position is still null.
     */
    @Query("SELECT COUNT(1) FROM dashboardTemplate WHERE ((:id IS NULL AND parentId IS NULL) OR parentId = :id) AND position IS NULL")
    fun getPendingCount(id: Int): Int

    /**
     * DISTINCT returns each template id once, even if it fills several rows under the parent.
     */
    @Query("SELECT DISTINCT templateId FROM dashboardTemplate WHERE parentId = :id")
    fun listIdsByParent(id: Int): List<String>
}
