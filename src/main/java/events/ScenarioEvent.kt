/*
 * Immutable scenario event record exposed through Configurable. Each override returns one
 * constructor field, so interface readers see telbeViaUdn as title, entityId as subtitle and
 * scenarioType as settings.
 */
package events

import app.automation.PresenceState
import app.model.base.Configurable

data class ScenarioEvent(

    override val id: Long,

    val telbeViaUdn: String,

    val timestampMillis: Long,

    val entityId: String,

    val friendlyName: String,

    val iconId: Int?,

    val scenarioType: PresenceState?

) : Configurable {

    /**
     * Priority is the icon id itself, so it is null whenever no icon is set.
     */
    override val priority: Int? get() {
        return iconId
    }

    override val displayName: String get() {
        return friendlyName
    }

    override val subtitle: String get() {
        return entityId
    }

    override val timestamp: Long get() {
        return timestampMillis
    }

    override val title: String get() {
        return telbeViaUdn
    }

    override val settings get() = scenarioType

    companion object {}
}
