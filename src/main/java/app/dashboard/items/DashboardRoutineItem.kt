package app.dashboard.items

import blinds.Blind
import blinds.DescribedBlind

/**
 * Mutable position and hidden flag take part in equals and hashCode.
 */
data class DashboardRoutineItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val routineId: String,
    override var isHidden: Boolean,
) : Blind, DescribedBlind {
    /**
     * Empty companion exists so extensions can be declared on it.
     */
    companion object
}
