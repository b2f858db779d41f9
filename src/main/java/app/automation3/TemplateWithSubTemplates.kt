package app.automation3

import app.automation.Scenario
import app.automation2.Template2

/**
 * Serves as a Scenario whose source is the template and whose items are its sub-templates.
 */
data class TemplateWithSubTemplates(
    val template: Template2,
    val subTemplates: List<Template2>
): Scenario{
    override val items: List<Template2> get() = subTemplates
    override val source: Template2 get() = template
}
