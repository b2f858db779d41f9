/*
 * Builds the dashboard view models from a RepositoryProvider and an analytics tracker, mapping the
 * provider's repositories onto DashboardViewModel's named parameters.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import de.zalriza.android.smarthome.repository.RepositoryProvider

class DashboardViewModelFactory(
    private val repoProvider: RepositoryProvider,
    private val analyticsHelper: AnalyticsTracker,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom is true for DashboardViewModel and for any class or interface it
            // extends. Every other requested class gets an EditDashboardViewModel, cast to T
            // without a check.
            modelClass.isAssignableFrom(DashboardViewModel::class.java) -> {
                DashboardViewModel(
                    dashboardRepo = repoProvider.networkRepository,
                    smartHomeRepo = repoProvider.smartHomeRepository,
                    telbeViaRepository = repoProvider.notificationRepository,
                    localConfigurationRepository = repoProvider.localRepository,
                    connectionStateDetector = repoProvider.connectionStateHandler,
                    analyticsHelper = analyticsHelper,
                ) as T
            }

            else -> EditDashboardViewModel(repoProvider) as T
        }
    }
}
