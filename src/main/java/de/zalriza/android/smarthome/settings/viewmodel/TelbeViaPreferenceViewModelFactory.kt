/*
 * Lets a ViewModelProvider build TelbeViaPreferenceViewModel with the repository and connection
 * state detector this factory was constructed with.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import connection.ConnectionStateDetector
import navigation.Navigator
import app.repository.TelbeViaRepository

/**
 * Factory for [TelbeViaPreferenceViewModel].
 */
class TelbeViaPreferenceViewModelFactory(
    private val notificationRepository: TelbeViaRepository,
    private val connectionStateHandler: ConnectionStateDetector,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: any modelClass gets a TelbeViaPreferenceViewModel, so this factory
     * fits that class only.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TelbeViaPreferenceViewModel(notificationRepository, connectionStateHandler) as T
    }
}
