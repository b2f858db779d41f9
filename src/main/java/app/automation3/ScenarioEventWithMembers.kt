/*
 * Loads a scenario event with two lists, both keyed on the event id through their origin column.
 * It maps them onto ScenarioContent: the event is the scenario, the members become the steps, and
 * the action members become the conditions.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.dashboard.model.ScenarioContent
import events.ScenarioEvent
import events.ScenarioEventActionMember
import events.ScenarioEventMember

data class ScenarioEventWithMembers(
    @Embedded internal val event: ScenarioEvent,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val members: List<ScenarioEventMember>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val actions: List<ScenarioEventActionMember>
) : ScenarioContent {
    override val scenario: ScenarioEvent
        get() = event

    override val scenarioSteps: List<ScenarioEventMember>
        get() = members

    override val scenarioConditions: List<ScenarioEventActionMember>
        get() = actions
}
