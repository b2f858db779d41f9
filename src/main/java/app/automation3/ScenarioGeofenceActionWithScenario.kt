/*
 * Joins a scenario geofence action to the template named by its destination column, loaded
 * together with its sub-templates. It exposes the action, and that template as the scenario,
 * through ScenarioActionWithScenario.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.ScenarioActionWithScenario
import app.automation2.ScenarioGeofenceAction

data class ScenarioGeofenceActionWithScenario(
    @Embedded val geofenceAction: ScenarioGeofenceAction,
    @Relation(parentColumn = "destination", entityColumn = "id")
    val template: TemplateWithSubTemplates
) : ScenarioActionWithScenario {
    /**
     * scenario returns the linked scenario (a template with its sub-templates).
     */
    override val scenario: TemplateWithSubTemplates
        get() = template
    override val action: ScenarioGeofenceAction
        get() = geofenceAction
}
