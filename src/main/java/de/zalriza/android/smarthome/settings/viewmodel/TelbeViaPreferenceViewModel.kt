package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.automation.TelbeVia2
import app.smarthome3.CombinedLiveData
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import connection.ConnectionStateDetector
import app.repository.TelbeViaRepository

/**
 * The box shown on the settings screen: the active box together with its connection state.
 */
class TelbeViaPreferenceViewModel(
    notificationRepository: TelbeViaRepository,
    connectionStateHandler: ConnectionStateDetector
) : ViewModel() {

    /** The stored box as it changes (its data read again from the box, a new login), so the row shows it. */
    private val activeBox: LiveData<TelbeVia2?> = notificationRepository.getAll().map { it.firstOrNull() }

    /** Without an active box there is no connection state to observe. */
    private val connectionState: LiveData<BoxConnectionState?> = activeBox.switchMap { box ->
        box?.let { connectionStateHandler.observeConnectionState(it.id) as LiveData<BoxConnectionState?> } ?: MutableLiveData(null)
    }

    val telbeViaState = CombinedLiveData(activeBox, connectionState)
}
