package app.model.base

import app.automation.PresenceState

/**
 * Interface for entities with a priority and settings.
 */
interface Configurable : Named {
    /**
     * Priority and settings are optional; null means none has been configured.
     */
    val priority: Int?
    val settings: PresenceState?
}
