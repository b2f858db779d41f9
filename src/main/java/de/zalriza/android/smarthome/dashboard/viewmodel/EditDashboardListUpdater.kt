/*
 * Passes a list of ModelHolder entries to the recycler view's EditDashboardAdapter through
 * setItems. A null list, a missing adapter or any other adapter type leaves the view untouched.
 */
@file:JvmName("EditDashboardListUpdater")

package de.zalriza.android.smarthome.dashboard.viewmodel

import app.dashboard.adapter.EditDashboardAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ModelHolder

fun updateEditAdapter(recyclerView: RecyclerView, items: List<ModelHolder<*>>?) {
    if (items == null || recyclerView.adapter !is EditDashboardAdapter) {
        return
    }
    val editDashboardAdapter = recyclerView.adapter as EditDashboardAdapter
    editDashboardAdapter.setItems(items)
}
