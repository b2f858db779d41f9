/*
 * Builds a BoxConnectionStateViewModel from the stored repository and connection-state detector
 * when a ViewModelProvider asks for one.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import connection.ConnectionStateDetector
import navigation.Navigator
import app.repository.TelbeViaRepository

/**
 * Factory for [BoxConnectionStateViewModel].
 */
class BoxConnectionStateViewModelFactory(
    private val telbeViaRepository: TelbeViaRepository,
    private val connectionStateDetector: ConnectionStateDetector,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so the result is always a BoxConnectionStateViewModel and callers
     * must request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BoxConnectionStateViewModel(
            telbeViaRepository,
            connectionStateDetector
        ) as T
    }
}
