/*
 * Supplies view models to ViewModelProvider with the repository and detector injected. create
 * ignores modelClass and always builds a ConnectionStatusViewModel, cast unchecked to T.
 */
package app.connection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.TelbeViaRepository
import connection.ConnectionStateDetector

class ConnectionStatusViewModelFactory(
    private val telbeViaRepository: TelbeViaRepository,
    private val connectionStateDetector: ConnectionStateDetector
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ConnectionStatusViewModel(telbeViaRepository, connectionStateDetector) as T
    }

}
