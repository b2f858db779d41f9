package app.devices.mapping

import app.automation.AutomationTemplate
import app.automation3.TemplateHolder

fun TemplateHolder.toSceneModel(): AutomationTemplate {
    val model = this.template
    // Actions become the apply masks of the sub items, in their order.
    val setMask = this.subItems.map { it.applyMask }
    model.actions = setMask
    // Returns the holder's own template, changed in place.
    return this.template
}
