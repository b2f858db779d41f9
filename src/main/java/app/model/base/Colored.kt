package app.model.base

import app.automation.AutomationFeature

/**
 * Interface for entities with a color.
 */
interface Colored : Entity {
    /**
     * The color feature the entity carries.
     */
    val color: AutomationFeature
}
