package app.automation

/**
 * Each threshold may be null when unset.
 */
interface ThresholdValues {
    val value1: Int?
    val value2: Int?
    val value3: Int?
    val value4: Int?
    val value5: Int?
}
