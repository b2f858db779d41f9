/*
 * Measures wall-clock intervals by key: markStart stores the current time, overwriting an earlier
 * start for that key, and elapsedSince removes it and returns the milliseconds since then, or 0 if
 * none exists.
 */
package app.net

import java.util.HashMap

object TimingTracker {
    private val startTimes: HashMap<String, Long> = HashMap()

    @JvmStatic
    @Synchronized
    fun markStart(key: String) {
        startTimes.put(key, System.currentTimeMillis())
    }

    @JvmStatic
    @Synchronized
    fun elapsedSince(key: String): Long {
        val start = startTimes.remove(key)
        return if (start != null) {
            System.currentTimeMillis() - start.toLong()
        } else {
            0L
        }
    }
}
