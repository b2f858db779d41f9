package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.ScenarioActionWithScenario
import app.automation2.ScenarioGeofenceAction

/**
 * The action's destination column selects the TemplateWithSubTemplates whose id matches.
 */
data class ScenarioGeofenceActionWithScenario(
    @Embedded val geofenceAction: ScenarioGeofenceAction,
    @Relation(parentColumn = "destination", entityColumn = "id")
    val template: TemplateWithSubTemplates
) : ScenarioActionWithScenario {
    /**
     * group returns the linked scenario; no separate group object exists.
     */
    override val group: TemplateWithSubTemplates
        get() = template
    override val scenario: ScenarioGeofenceAction
        get() = geofenceAction
}
