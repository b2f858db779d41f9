package app.automation

/**
 * Interface holding statistical information about device metrics.
 */
interface StatisticsData {

    /**
     * Enumeration that specifies the state of data collected over a period of time.
     */
    enum class DataState {
        /**
         * VALID is the only state that marks the data as usable as-is.
         */
        VALID,
        OUTDATED,
        NOT_CONNECTED,
        UNKNOWN
    }

    /**
     * Represents a time interval used for measurement or data aggregation.
     *
     * Supported intervals:
     * - [HOUR]: Represents one hour.
     * - [DAY]: Represents one day.
     * - [WEEK]: Represents one week.
     * - [MONTH]: Represents one month.
     * - [YEAR]: Represents one year.
     * - [TWO_YEARS]: Represents two years.
     * - [UNKNOWN]: Represents an undefined or unknown interval.
     */
    enum class Interval {
        /**
         * UNKNOWN is a declared constant and can be returned like any other interval.
         */
        HOUR, DAY, WEEK, MONTH, YEAR, TWO_YEARS, UNKNOWN
    }

    /**
     * Interface representing a single statistical entry.
     *
     * Functions:
     * - `getCount()`: Returns the number of entries related to this statistic.
     * - `getIndex()`: Returns the index associated with the statistical record.
     * - `getDataState()`: Returns the current state of the data.
     * - `getInterval()`: Returns the interval of the statistic.
     * - `getValues()`: Returns a list of associated values for this statistic.
     * - `getTime()`: Returns the timestamp associated with this statistical record, if available.
     */
    interface StatisticsEntry {
        fun getCount(): Int
        fun getIndex(): Int
        fun getDataState(): DataState?
        /**
         * The interval may be null, which is distinct from Interval.UNKNOWN.
         */
        fun getInterval(): Interval?
        fun getValues(): List<Int?>
        /**
         * The time may be null when no timestamp is available.
         */
        fun getTime(): Long?
    }

    /**
     * Retrieves the total measurement value.
     */
    fun getTotal(): Float

    /**
     * Returns the average power measurement value.
     *
     * @return the average power measurement value as a [Float].
     */
    fun getAveragePower(): Float

    /**
     * Retrieves the entry for the hourly statistics.
     *
     * @return A `StatisticsData.StatisticsEntry` object, or null if no data is available.
     */
    fun getHourStats(): StatisticsEntry?

    /**
     * Retrieves the entry for the daily statistics, or null if no data is available.
     */
    fun getDayStats(): StatisticsEntry?

    /**
     * Retrieves the entry for the weekly statistics, or null if no data is available.
     */
    fun getWeekStats(): StatisticsEntry?

    /**
     * Retrieves the entry for the monthly statistics, or null if no data is available.
     */
    fun getMonthStats(): StatisticsEntry?

    /**
     * Retrieves the series data.
     *
     * @return A list of StatisticsEntry objects representing the series data.
     */
    fun getSeries(): List<StatisticsEntry>

    /**
     * Retrieves the maximum value.
     */
    fun getMaxValue(): Float

    /**
     * Retrieves the minimum value.
     */
    fun getMinValue(): Float

    /**
     * Checks if the data entry is empty.
     *
     * An entry is considered empty if the hour, day, week and month entries are null and the series is empty.
     *
     * @return `true` if the data entry is empty, `false` otherwise.
     */
    fun isEmpty(): Boolean {
        // All four period entries must be null and the series must be empty. Totals, averages and
        // min/max values are not considered.
        return getHourStats() == null && getDayStats() == null && getSeries().isEmpty() && getWeekStats() == null && getMonthStats() == null
    }
}
