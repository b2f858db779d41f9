package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import interfaces.ConnectionStateHandler
import navigation.Navigator
import repositories.NotificationRepository

/**
 * Factory for [TelbeViaPreferenceViewModel].
 */
class TelbeViaPreferenceViewModelFactory(
    private val notificationRepository: NotificationRepository,
    private val connectionStateHandler: ConnectionStateHandler,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TelbeViaPreferenceViewModel(notificationRepository, connectionStateHandler) as T
    }
}
