package app.model.base

import app.automation.AutomationFeature

/**
 * Interface for entities with a tint.
 */
interface Tinted : Entity {
    /**
     * Null tint means the entity carries no tint feature.
     */
    val tint: AutomationFeature?
}
