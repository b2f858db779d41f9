/*
 * Builds SuccessfulBoxMigrationViewModel instances for one box, passing the box UDN and both
 * repositories straight to its constructor.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LocalConfigurationRepository
import app.repository.TelbeViaRepository

class BoxMigrationViewModelFactory(
    private val boxUdn: String,
    private val telbeViaRepository: TelbeViaRepository,
    private val localConfigurationRepository: LocalConfigurationRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request gets this view model through an unchecked cast.
        return SuccessfulBoxMigrationViewModel(boxUdn, telbeViaRepository, localConfigurationRepository) as T
    }
}
