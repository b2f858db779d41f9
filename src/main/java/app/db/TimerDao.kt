/*
 * Extends BaseDao for TimerCountdown with one extra operation taking a String id.
 */
package app.db

import app.automation2.TimerCountdown

interface TimerDao : BaseDao<TimerCountdown> {
    fun deleteById(id: String)
}
