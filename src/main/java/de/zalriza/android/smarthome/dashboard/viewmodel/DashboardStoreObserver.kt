/*
 * Observes routine lists and, on every change, passes the emitted list as it is to the dashboard
 * repository's saveRoutines.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.RoutineData
import app.repository.DashboardRepository

internal class DashboardStoreObserver(
    private val dashboardRepo: DashboardRepository,
) : Observer<List<RoutineData>> {

    override fun onChanged(value: List<RoutineData>) {
        dashboardRepo.saveRoutines(value)
    }
}
