package app.state

import blinds.DashboardItem

/** Defines a state for an item of the recyclerview. */
public class ItemState : DashboardItem {
    /**
     * All fields start at zero or false. Only position and the hidden flag change after
     * construction; box id, id and dashboard id always report their defaults.
     */
    override val boxId: Long = 0
    override val id: Int = 0
    override val dashboardId: Int = 0
    override var position: Int = 0
    override var isHidden: Boolean = false
}
