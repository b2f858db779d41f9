/*
 * Stores a custom notification event and presents it as a TextItem, with telbeViaUdn as title and
 * subject as label.
 */
package events

import app.model.base.TextItem

data class CustomNotificationEvent(
    override val id: Long,
    val telbeViaUdn: String,
    val timestampMillis: Long,
    val subject: String,
    override val text: String?
) : TextItem {
    override val title get() = telbeViaUdn
    override val timestamp get() = timestampMillis
    override val label get() = subject
    companion object
}
