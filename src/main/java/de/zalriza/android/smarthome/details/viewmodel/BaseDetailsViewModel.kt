/*
 * Base for details screens tied to one box id. At construction it registers that id with the
 * connection detector, and it mirrors only that box's online flag into LiveData. It holds a single
 * event channel, exposed both as reviewEvent and through getEvents. It also holds a status text
 * (default "--") and a not-present flag (default true). refresh simply calls the overridable
 * reloadData hook.
 */
package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connection.BoxConnectionViewModel
import app.livedata.SingleLiveEvent
import app.review.ReviewTaskProvider
import connection.ConnectionStateDetector

abstract class BaseDetailsViewModel(
    private val boxId: Long,
    connectionStateDetector: ConnectionStateDetector,
) : BoxConnectionViewModel(), ReviewTaskProvider {

    private val events: SingleLiveEvent<Unit> =
        SingleLiveEvent()

    override val reviewEvent: SingleLiveEvent<Unit>
        get() = events

    fun getEvents(): SingleLiveEvent<Unit> = events

    /**
     * Starts as true, so the screen reads online until the first update for this box arrives.
     */
    private val onlineState =
        MutableLiveData<Boolean>().apply { value = true }

    init {
        observeBoxes(connectionStateDetector, setOf(boxId))
    }

    override fun updateConnectionState(
        telbeViaId: Long,
        isOnline: Boolean,
        isRemote: Boolean
    ) {
        // Updates for other box ids are dropped; postValue lets the detector call this from a
        // non-main thread.
        if (telbeViaId == boxId)
            onlineState.postValue(isOnline)
    }

    fun refresh() {

        reloadData()

    }

    /** What refresh reloads; nothing unless a subclass says so. */
    protected open fun reloadData() {}

    fun resolveErrorType(showError: Boolean): Int = when {
        showError -> 2
        else -> 3
    }

    private val statusText = MutableLiveData<String>().apply { value = "--" }

    private val notPresent = MutableLiveData<Boolean>().apply { value = true }

    fun getNotPresent(): LiveData<Boolean> = notPresent

    /**
     * A subclass can override this to expose its own holder; getStatusText then returns that one
     * instead of the "--" default.
     */
    protected open val statusTextSource: MutableLiveData<String>
        get() = statusText

    fun getStatusText(): LiveData<String> = statusTextSource

    fun getOnlineState(): LiveData<Boolean> {
        return onlineState
    }

    fun setNotPresent(isNotPresent: Boolean) {
        notPresent.postValue(isNotPresent)
    }

}
