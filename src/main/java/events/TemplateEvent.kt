/*
 * Template counterpart of a scenario event without icon or scenario type, where each Marker
 * property returns one constructor field.
 */
package events

import app.model.base.Marker

data class TemplateEvent(

    override val id: Long,

    val telbeViaUdn: String,

    val timestampMillis: Long,

    val entityId: String,

    val friendlyName: String

) : Marker {
    override val title get() = telbeViaUdn
    override val timestamp get() = timestampMillis
    override val displayName get() = friendlyName
    override val subtitle get() = entityId

    companion object {}
}
