package app.automation

/**
 * Represents a range with a specified maximum value and the ability to retrieve the current range value.
 */
interface ValueRange {
    /**
     * Returns whether the range is enabled or not.
     *
     * @return `true` if the range is enabled, `false` otherwise.
     */
     fun isEnabled(): Boolean?

    /**
     * Returns the maximum value of the range for the current instance.
     */
     fun getMaxLevel(): Int?

    /**
     * Returns the level of the range as an integer.
     *
     * @return the level of the range, or null if not specified.
     */
     fun getLevel(): Int?
}
