package app.dashboard.model

import app.model.base.TextItem

/**
 * Representation of group content events.
 */
interface GroupContent : BoxEvent {
    /**
     * The group.
     */
    val group: TextItem
}
