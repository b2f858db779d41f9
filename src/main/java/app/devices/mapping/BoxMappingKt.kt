/*
 * Writes each sub-item's applyMask, in order, into the holder's own template as its actions and
 * returns that same mutated template.
 */
package app.devices.mapping

import app.automation2.Template2
import app.automation3.TemplateHolder

fun TemplateHolder.toSceneModel(): Template2 {
    val model = this.template
    val setMask = this.subItems.map { it.applyMask }
    model.actions = setMask
    return this.template
}
