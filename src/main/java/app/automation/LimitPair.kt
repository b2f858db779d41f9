/*
 * Holds an optional on time and off time, both nullable Ints.
 */
package app.automation

interface LimitPair {
    val onTime: Int?
    val offTime: Int?
}
