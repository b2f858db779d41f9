/*
 * Common contract for entries with a string id, a label and an Int description; Group and
 * RoutineData implement it.
 */
package app.automation

interface DeviceEntry2 {
    val id: String
    val label: String

    val description: Int
}
