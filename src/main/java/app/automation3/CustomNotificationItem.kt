package app.automation3

import app.dashboard.model.GroupContent
import events.CustomNotificationEvent

/**
 * A stored custom notification as the timeline's group content.
 */
data class CustomNotificationItem(val base: CustomNotificationEvent) : GroupContent {
    override val group: CustomNotificationEvent
        get() = base
}
