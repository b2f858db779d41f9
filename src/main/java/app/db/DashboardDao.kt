/*
 * Extends BaseDao for Dashboard with a full-list read and a Long count taking a Dashboard.
 */
package app.db

import app.automation2.Dashboard

interface DashboardDao: BaseDao<Dashboard> {

    fun getAll(): List<Dashboard>

    fun countByDashboard(dashboard: Dashboard): Long
}
