package app.automation

/**
 * Either bound may be null when it was not supplied.
 */
interface RangeBounds {
    val value1: Int?
    val value2: Int?
}
