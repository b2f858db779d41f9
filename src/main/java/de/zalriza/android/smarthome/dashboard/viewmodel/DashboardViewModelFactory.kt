package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import de.zalriza.android.smarthome.repository.RepositoryProvider

class DashboardViewModelFactory(
    private val repoProvider: RepositoryProvider,
    private val analyticsHelper: AnalyticsTracker,
) : ViewModelProvider.Factory {

    /**
     * The casts are unchecked because the branch chosen from modelClass decides the concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Any class assignable from DashboardViewModel gets the full dashboard model, built
            // from the provider's repositories.
            modelClass.isAssignableFrom(DashboardViewModel::class.java) -> {
                DashboardViewModel(
                    networkDashboardRepo = repoProvider.getNetworkRepository(),
                    networkSmartHomeRepo = repoProvider.getSmartHomeRepository(),
                    notificationRepo = repoProvider.getNotificationRepository(),
                    localSmartHomeRepo = repoProvider.getLocalRepository(),
                    stateRepo = repoProvider.getConnectionStateHandler(),
                    analyticsHelper = analyticsHelper,
                ) as T
            }

            else -> EditDashboardViewModel(repoProvider) as T
        }
    }
}
