/*
 * Observer that writes each emitted scenario list, unchanged, to the dashboard repository through
 * saveScenarios.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.Scenario
import app.repository.DashboardRepository

internal class DashboardUpdateObserver2(private val dashboardRepo: DashboardRepository): Observer<List<Scenario>> {

    override fun onChanged(value: List<Scenario>) {
        dashboardRepo.saveScenarios(value)
    }
}
