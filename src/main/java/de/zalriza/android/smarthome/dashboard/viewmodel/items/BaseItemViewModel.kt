/*
 * Adds a lock-aware item state to the details view model, along with a Boolean state LiveData that
 * starts as false. In resolveItemState a lock wins over errors, while shouldShowLock hides the
 * lock whenever an error shows. getLiveState reads through the overridable getStateValue, so a
 * subclass can swap the backing LiveData.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

abstract class BaseItemViewModel(boxId: Long, connectionStateDetector: ConnectionStateDetector): BaseDetailsViewModel(boxId, connectionStateDetector) {

    private val stateValue: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    open fun resolveItemState(showError: Boolean, isLocked: Boolean): Int {
        // A locked item takes precedence over the error state
        if (isLocked) return 2
        return resolveErrorType(showError)
    }

    fun shouldShowLock(showError: Boolean, isLocked: Boolean): Boolean {
        if (showError) return false
        return isLocked
    }

    open fun getStateValue(): MutableLiveData<Boolean> {
        return stateValue
    }

    fun getLiveState(): LiveData<Boolean> {
        return getStateValue()
    }
}
