/*
 * Lists the time spans a chart can cover, daily through two-yearly.
 */
package app.temperature

enum class ChartPeriod {
    DAILY, WEEKLY, MONTHLY, YEARLY, TWO_YEARLY
}
