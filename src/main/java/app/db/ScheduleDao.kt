/*
 * Extends BaseDao for TimerWeekly with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerWeekly

interface ScheduleDao : BaseDao<TimerWeekly> {
    fun deleteById(id: String)
}
