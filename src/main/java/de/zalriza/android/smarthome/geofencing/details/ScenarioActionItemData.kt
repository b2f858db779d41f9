package de.zalriza.android.smarthome.geofencing.details

import app.automation.Scenario
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

/**
 * ActionItemData that represents a scenario action. The icon and the subtitle come from the scenario.
 */
data class ScenarioActionItemData(
    val scenario: Scenario
) : ActionItemData() {
    override val titleId: Int = GeofenceStrings.actionTitle
    override val subtitle: String = scenario.name
    /**
     * Taken from the scenario's icon settings and may be null.
     */
    override val iconId: Int? = scenario.iconAndColors.icon
}
