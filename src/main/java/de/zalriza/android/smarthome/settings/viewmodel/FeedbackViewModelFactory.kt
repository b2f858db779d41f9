/*
 * Builds a FeedbackViewModel for the given repository and box id.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.TelbeViaRepository

class FeedbackViewModelFactory(
    private val telbeViaRepository: TelbeViaRepository,
    private val boxId: Long
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A FeedbackViewModel is returned whatever modelClass asks for, so the unchecked cast
        // holds only when that class is requested.
        return FeedbackViewModel(telbeViaRepository, boxId) as T
    }
}
