/*
 * Extends BaseDao for TimerRhythmic with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerRhythmic

interface ConditionDao: BaseDao<TimerRhythmic> {
    fun deleteById(id: String)
}
