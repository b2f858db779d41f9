@file:JvmName("DashboardListUpdater")

package de.zalriza.android.smarthome.dashboard.viewmodel

import app.dashboard.adapter.DashboardAdapter
import androidx.recyclerview.widget.RecyclerView
import blinds.DashboardItem
import app.state.ItemState

/**
 * Filters the dashboard items, sorts them by position and fills them into the recycler view.
 */
fun updateDashboardItems(
    recyclerView: RecyclerView,
    dashboardItems: List<DashboardItem>?,
    isWanAccessAllowed: Boolean?,
    isRemote: Boolean?,
    isOnline: Boolean?,
    isWanAccessItemHidden: Boolean?,
) {
    // Nothing is updated unless items exist, the adapter is a DashboardAdapter and the allowed,
    // online and hidden flags are known; isRemote may be null.
    if (dashboardItems != null && recyclerView.adapter is DashboardAdapter && isWanAccessAllowed != null && isOnline != null && isWanAccessItemHidden != null) {
        val list =
            dashboardItems.filter { !it.isHidden }.sortedBy { it.position }
                .toMutableList()
        val recyclerViewCount = recyclerView.adapter?.itemCount ?: 0
        val hasDashboardItems = recyclerViewCount > 0
        // True only when the adapter already shows rows and the first row is not view type 99.
        val dashboardListIsEmpty =
            hasDashboardItems && !(recyclerView.adapter?.getItemViewType(0) == 99)

        // Only add the WAN access item if
        // it is not hidden, dashboard items exist, the box is online, the connection is not remote,
        // and WAN access is not allowed
        val addWANAccessItem =
            !isWanAccessItemHidden && !dashboardItems.isEmpty() && isOnline && isRemote == false && !isWanAccessAllowed

        // Eine Aktualisierung der Dashboard View sollte nur dann erfolgen,
        // wenn Items for the Dashboard View vorliegen
        // und der Recycler View Adapter dem DashboardAdapter zugeordnet werden kann
        if (addWANAccessItem) {
            // The WAN access item goes first, ahead of the items sorted by position.
            list.add(0, ItemState())
        }
        val dashboardAdapter = recyclerView.adapter as DashboardAdapter
        dashboardAdapter.updateItems(list)
        // Scrolls to the top only when the WAN item was added and the first row shown before was
        // not type 99, so the new first row is visible.
        if (addWANAccessItem && dashboardListIsEmpty) {
            recyclerView.scrollToPosition(0)
        }
    }
}
