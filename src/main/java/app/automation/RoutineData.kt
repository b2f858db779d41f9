/*
 * Routine entry whose label mirrors name and whose description is always the named-entity
 * resource, whatever its availability.
 */
package app.automation

import resources.DeviceDescriptionRes

interface RoutineData : DeviceEntry2 {
    override val id: String
    val name: String
    val isAvailable: Boolean
    val timestamp: Long

    override val label: String get() = name

    override val description: Int
        get() = DeviceDescriptionRes.namedEntityDescription
}
