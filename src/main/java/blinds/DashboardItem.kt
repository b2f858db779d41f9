package blinds

interface DashboardItem {

    val id: Int

    val dashboardId: Int

    val boxId: Long

    var position: Int

    var isHidden: Boolean

    /**
     * Hides the item again and sets the position back to -1.
     */
    fun reset() {
        isHidden = true
        position = -1
    }

    /**
     * Showing the item clears the hidden flag before the new position is set.
     */
    fun show(newPosition: Int) {
        isHidden = false
        position = newPosition
    }

    companion object

}
