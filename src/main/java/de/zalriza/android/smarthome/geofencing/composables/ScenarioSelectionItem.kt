/*
 * Selection entry for a scenario, taking its icon and name from the scenario. actionId is null
 * unless it is given.
 */
package de.zalriza.android.smarthome.geofencing.composables

import app.automation.Scenario

data class ScenarioSelectionItem(
    override var isSelected: Boolean,
    val scenario: Scenario,
    val actionId: Long? = null
) : SelectionItem() {
    val iconId = scenario.iconAndColors.icon
    val name = scenario.name

    override val id: String
        get() = scenario.id
}
