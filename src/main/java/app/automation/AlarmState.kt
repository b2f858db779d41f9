package app.automation

/**
 * All fields nullable; null means not reported.
 */
interface AlarmState {
    val enabled: Boolean?
    val state: Int?
    val active: Boolean?
    val level: Int?
}
