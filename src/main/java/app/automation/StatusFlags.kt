/*
 * A nullable on flag paired with a nullable minute count.
 */
package app.automation

interface StatusFlags {
    val turnOn: Boolean?
    val minutes: Int?
}
