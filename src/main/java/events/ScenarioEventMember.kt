package events

import app.model.base.Renamable

/**
 * The rename target is the stored friendly name, and the version is the owning event's id.
 */
data class ScenarioEventMember(
    override val id: Long,
    val eventId: Long,
    override val entityId: String,
    val friendlyName: String
) : Renamable {

    override fun getNewName(): String {
        return friendlyName
    }

    override fun getVersion(): Long {
        return eventId
    }

    companion object {}
}
