/*
 * Ties an action mask to a template event by id, offering eventId as version and applyMask as
 * tint.
 */
package events

import app.automation.AutomationFeature
import app.model.base.Tinted

data class TemplateEventActionMember(

    override val id: Long,

    val eventId: Long,

    val applyMask: AutomationFeature

) : Tinted {
    override val version get() = eventId
    override val tint get() = applyMask

    companion object
}
