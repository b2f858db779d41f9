/*
 * Builds the registration view model for one box id, taking its two repositories from the given
 * provider.
 */
package de.zalriza.android.smarthome.deviceregistration.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.zalriza.android.smarthome.repository.RepositoryProvider

class DeviceRegistrationViewModelFactory(
    private val boxId: Long,
    private val repoProvider: RepositoryProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a RegisterDeviceViewModel whatever modelClass asks for; the connection state
        // handler comes from the RepositoryProvider singleton, not from repoProvider.
        return RegisterDeviceViewModel(
            boxId,
            repoProvider.notificationRepository,
            repoProvider.smartHomeRepository,
            RepositoryProvider.instance.connectionStateHandler
        ) as T
    }
}
