package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.NamedEntity
import app.repository.DashboardRepository

/**
 * Saves each new list of named entities it observes as routines in the dashboard repository.
 */
internal class DashboardStoreObserver(
    private val dashboardRepo: DashboardRepository,
) : Observer<List<NamedEntity>> {

    override fun onChanged(value: List<NamedEntity>) {
        dashboardRepo.saveRoutines(value)
    }
}
