package events

import app.automation.AutomationFeature
import app.model.base.Tinted

/**
 * Every field overrides the interface's properties, so the class adds no behaviour.
 */
data class TemplateEventActionMember(

    override val id: Long,

    override val eventId: Long,

    override val applyMask: AutomationFeature

) : Tinted {

    companion object
}
