/*
 * Extends BaseDao for TimerOnce with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerOnce

interface ActionDao : BaseDao<TimerOnce> {
    fun deleteById(id: String)
}
