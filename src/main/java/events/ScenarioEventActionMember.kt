/*
 * Links an action mask to a parent event by id, exposing eventId as version and applyMask as
 * color.
 */
package events

import app.automation.AutomationFeature
import app.model.base.Colored

data class ScenarioEventActionMember(
    override val id: Long,
    val eventId: Long,
    val applyMask: AutomationFeature
) : Colored {

    override val version: Long get() {
        return eventId
    }

    override val color get() = applyMask

    companion object {}
}
