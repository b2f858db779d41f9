package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.automation.TelbeVia2
import app.smarthome3.CombinedLiveData
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import interfaces.ConnectionStateHandler
import repositories.NotificationRepository

/**
 * The box shown on the settings screen: the active box together with its connection state.
 */
class TelbeViaPreferenceViewModel(
    notificationRepository: NotificationRepository,
    connectionStateHandler: ConnectionStateHandler
) : ViewModel() {

    private val activeBox: LiveData<TelbeVia2?> = liveData {
        emit(notificationRepository.fetchActiveBox())
    }

    /** Without an active box there is no connection state to observe. */
    private val connectionState: LiveData<BoxConnectionState?> = activeBox.switchMap { box ->
        box?.let { connectionStateHandler.observeConnectionState(it.id) } ?: MutableLiveData(null)
    }

    val telbeViaState = CombinedLiveData(activeBox, connectionState)
}
