/*
 * Extends BaseDao for TimerRandom with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerRandom

interface TriggerDao : BaseDao<TimerRandom> {
    fun deleteById(id: String)
}
