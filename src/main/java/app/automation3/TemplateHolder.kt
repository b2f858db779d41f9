/*
 * Mutable template holder; assign template before reading it, or access throws.
 */
package app.automation3

import app.automation2.Template2
import app.automation2.TemplateAction

class TemplateHolder {
    lateinit var template: Template2
    var subItems: List<TemplateAction> = emptyList()
}
