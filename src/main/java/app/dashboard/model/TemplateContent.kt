package app.dashboard.model

import app.model.base.Marker
import app.model.base.Tinted

/**
 * Representation of template content events.
 */
interface TemplateContent : BoxEvent {
    /**
     * The current template.
     */
    val template: Marker

    /**
     * The current template contents.
     */
    val templateItems: List<Tinted>
}
