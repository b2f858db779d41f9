/*
 * Observer that passes every emitted template list straight to the dashboard repository's
 * saveTemplates.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.Template
import app.repository.DashboardRepository

class RoutineListObserver(private val dashboardRepo: DashboardRepository): Observer<List<Template>> {
    override fun onChanged(value: List<Template>) {
        dashboardRepo.saveTemplates(value)
    }
}
