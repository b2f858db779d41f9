/*
 * Exposes one box's online and remote-access flags as LiveData for detail screens. On construction
 * it passes the detector and a one-element set holding boxId to the inherited observeBoxes, and
 * each connection callback then posts the reported flags. Both flags read true until the first
 * callback arrives.
 */
package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connection.BoxConnectionViewModel
import app.livedata.SingleLiveEvent
import connection.ConnectionStateDetector

abstract class ConnectionAwareViewModel(
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
) : BoxConnectionViewModel() {

    val refreshEvent = SingleLiveEvent<Unit>()
    private val _onlineState = MutableLiveData<Boolean>().apply { value = true }
    private val _remoteState = MutableLiveData<Boolean>().apply { value = true }

    val onlineState: LiveData<Boolean> get() = _onlineState
    val remoteState: LiveData<Boolean> get() = _remoteState

    init {
        observeBoxes(connectionStateDetector, setOf(boxId))
    }

    /**
     * Uses postValue, so this callback may run on any thread; telbeViaId is not checked.
     */
    override fun updateConnectionState(telbeViaId: Long, isOnline: Boolean, isRemote: Boolean) {
        _onlineState.postValue(isOnline)
        _remoteState.postValue(isRemote)
    }
}
