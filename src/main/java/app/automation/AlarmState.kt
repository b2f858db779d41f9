/*
 * Declares an alarm's nullable on state, timestamp, toggle-back flag and toggle-back time.
 */
package app.automation

interface AlarmState {
    val turnOn: Boolean?
    val timestamp: Int?
    val toggleBack: Boolean?
    val toggleBackTime: Int?
}
