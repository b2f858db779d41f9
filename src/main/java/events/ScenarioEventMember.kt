/*
 * Names one entity within an event: eventId is reported as version, entityId as tag, and
 * friendlyName as newName.
 */
package events

import app.model.base.Renamable

data class ScenarioEventMember(
    override val id: Long,
    val eventId: Long,
    val entityId: String,
    val friendlyName: String
) : Renamable {

    override val newName: String get() {
        return friendlyName
    }

    override val version: Long get() {
        return eventId
    }

    override val tag get() = entityId

    companion object {}
}
