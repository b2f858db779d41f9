/*
 * Extends BaseDao for TimerDaily with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerDaily

interface RuleDao : BaseDao<TimerDaily> {
    fun deleteById(id: String)
}
