/*
 * Creates a MessagesPreferenceViewModel from the three stored repositories; the view model keeps
 * its default Dispatchers.IO as ioDispatcher.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LocalConfigurationRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

/**
 * Factory for [MessagesPreferenceViewModel].
 */
class MessagesPreferenceViewModelFactory(
    private val telbeViaRepository: TelbeViaRepository,
    private val smartHomeRepository: SmartHomeRepository,
    private val localConfigurationRepository: LocalConfigurationRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: the returned instance is always a MessagesPreferenceViewModel, so
     * callers must request that class for the unchecked cast to hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MessagesPreferenceViewModel(
            telbeViaRepository,
            smartHomeRepository,
            localConfigurationRepository
        ) as T
    }
}
