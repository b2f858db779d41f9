package app.automation

/**
 * Either limit may be null when not supplied.
 */
interface LimitPair {
    val value1: Int?
    val value2: Int?
}
