package app.automation

/**
 * Both fields are nullable; null means the value was not supplied.
 */
interface StatusFlags {
    val value1: Boolean?
    val value2: Int?
}
