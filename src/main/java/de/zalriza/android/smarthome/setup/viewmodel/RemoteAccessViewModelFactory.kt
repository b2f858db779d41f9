/*
 * Builds RemoteAccessViewModel from the repositories held by a RepositoryProvider, passing them in
 * constructor order.
 */
package de.zalriza.android.smarthome.setup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider

class RemoteAccessViewModelFactory(private val repoProvider: RepositoryProvider) : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Whatever modelClass is requested, this returns a RemoteAccessViewModel, cast unchecked
		// to T.
		return RemoteAccessViewModel(
				repoProvider.smartHomeRepository,
				repoProvider.notificationRepository,
				repoProvider.localRepository,
				repoProvider.connectionStateHandler
		) as T
	}
}
