/*
 * Bundles a template event with its action members and exposes them through TemplateContent.
 */
package app.automation3

import app.dashboard.model.TemplateContent
import events.TemplateEvent
import events.TemplateEventActionMember

data class TemplateEventWithMembers(
    val event: TemplateEvent,
    val members: List<TemplateEventActionMember>
): TemplateContent{
    /**
     * Both getters return the stored values unchanged.
     */
    override val template: TemplateEvent get() = event
    override val templateItems: List<TemplateEventActionMember> get() = members
}
