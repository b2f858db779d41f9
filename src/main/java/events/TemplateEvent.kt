package events

import app.model.base.Marker

/**
 * Every field overrides a property declared by the interface, so this class adds no behaviour.
 */
data class TemplateEvent(

    override val id: Long,

    override val telbeViaUdn: String,

    override val timestampMillis: Long,

    override val entityId: String,

    override val friendlyName: String

) : Marker {

    companion object {}
}
