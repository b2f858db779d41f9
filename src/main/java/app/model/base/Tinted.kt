package app.model.base

import app.automation.AutomationFeature

/**
 * Interface for entities with a tint.
 */
interface Tinted : Entity {
    /**
     * The tint feature the entity carries.
     */
    val tint: AutomationFeature
}
