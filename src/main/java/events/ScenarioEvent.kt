package events

import app.automation.PresenceState
import app.model.base.Configurable

/**
 * Each field backs one interface accessor: the title is the UDN, the subtitle the entity id, the
 * display name the friendly name.
 */
data class ScenarioEvent(

    override val id: Long,

    val telbeViaUdn: String,

    val timestampMillis: Long,

    val entityId: String,

    val friendlyName: String,

    val iconId: Int?,

    override val scenarioType: PresenceState?

) : Configurable {

    /**
     * The priority comes from the icon id, so a null icon id yields a null priority.
     */
    override fun getPriority(): Int? {
        return iconId
    }

    override fun getDisplayName(): String {
        return friendlyName
    }

    override fun getSubtitle(): String {
        return entityId
    }

    override fun getTimestamp(): Long {
        return timestampMillis
    }

    override fun getTitle(): String {
        return telbeViaUdn
    }

    companion object {}
}
