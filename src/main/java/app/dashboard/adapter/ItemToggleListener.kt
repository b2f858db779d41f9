package app.dashboard.adapter

import blinds.Blind2

/**
 * Receives an item after its active state has been flipped in the edit list.
 */
interface ItemToggleListener {
    fun onItemToggled(item: Blind2)
}
