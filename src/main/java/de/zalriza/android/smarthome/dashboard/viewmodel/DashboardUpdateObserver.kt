package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.Group
import app.repository.DashboardRepository

/**
 * Saves each new group list it observes as groups in the dashboard repository.
 */
internal class DashboardUpdateObserver(
    private val dashboardRepo: DashboardRepository,
) : Observer<List<Group>> {

    override fun onChanged(value: List<Group>) {
        dashboardRepo.saveGroups(value)
    }
}
