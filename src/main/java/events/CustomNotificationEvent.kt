package events

import app.model.base.TextItem

data class CustomNotificationEvent(
    override val id: Long,
    override val telbeViaUdn: String,
    override val timestampMillis: Long,
    override val subject: String,
    override val text: String?
) : TextItem {
    /**
     * This empty companion object lets extension functions be attached.
     */
    companion object
}
