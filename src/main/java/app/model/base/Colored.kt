package app.model.base

import app.automation.AutomationFeature

/**
 * Interface for entities with a color.
 */
interface Colored : Entity {
    /**
     * Null color means the entity carries no color feature.
     */
    val color: AutomationFeature?
}
