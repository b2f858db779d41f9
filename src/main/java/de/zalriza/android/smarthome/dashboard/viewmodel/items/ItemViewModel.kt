/*
 * Base for dashboard item view models: it passes the box id and connection detector to
 * BaseDetailsViewModel, leaves the title to subclasses, and turns a click into selection of that
 * box.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.view.View
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewCallbacks
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

abstract class ItemViewModel(
    connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long,
    private val eventListener: DashboardViewCallbacks
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    abstract fun getTitle(context: Context): String

    /**
     * The clicked view is not used; only the stored boxId is forwarded.
     */
    fun onItemClick(view: View) {
        eventListener.onBoxSelected(boxId)
    }
}
