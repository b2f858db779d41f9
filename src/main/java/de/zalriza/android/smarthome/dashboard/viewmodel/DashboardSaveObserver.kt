/*
 * Observes lists of SmartHomeDevice2 and, on every change, passes the emitted list as it is to the
 * dashboard repository's saveDevices.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import app.repository.DashboardRepository

internal class DashboardSaveObserver(
    private val dashboardRepo: DashboardRepository,
) :
    Observer<List<SmartHomeDevice2>> {

    override fun onChanged(value: List<SmartHomeDevice2>) {
        dashboardRepo.saveDevices(value)
    }
}
