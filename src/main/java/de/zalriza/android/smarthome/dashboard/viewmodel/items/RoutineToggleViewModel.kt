/*
 * Drives one routine's on/off switch from the repository's routine LiveData. On a user toggle it
 * sends setRoutineActive and watches the returned request LiveData. The switch is set
 * optimistically, and repository updates that arrive within five seconds of a toggle are ignored.
 * Request status drives sendingState; on error the switch flips back and onToggleRoutineFailed
 * receives a message naming the routine.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.RoutineData
import app.automation.TextResource
import connection.ConnectionStateDetector
import app.repository.SmartHomeRepository
import app.thermostat2.isTriggeredByUser
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.resourceids.SectionTitles

class RoutineToggleViewModel(
        private val smartHomeRepository: SmartHomeRepository,
        connectionStateDetector: ConnectionStateDetector,
        routineId: String,
        boxId: Long,
        private val onToggleRoutineFailed: (TextResource) -> Unit
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    /**
     * Starts five seconds in the past so that handleRoutineUpdate does not suppress the first
     * repository update.
     */
    private var lastToggleTime = System.currentTimeMillis() - 5_000

    private val routineLiveData = smartHomeRepository.getRoutineLiveData(routineId)
    private val routineObserver: Observer<RoutineData?> = Observer(this::handleRoutineUpdate)
    fun getRoutineLiveData(): LiveData<RoutineData?> = routineLiveData

    private var requestSource: LiveData<Resource<Unit>>? = null
    private val requestObserver = Observer<Resource<Unit>?>(this::updateRequestStatus)
    fun getRequestResource(): LiveData<Resource<Unit>>? = requestSource

    private val sendingState = MutableLiveData(false)
    fun getSendingStateLiveData(): LiveData<Boolean> = sendingState

    /**
     * Null until the first routine value or toggle arrives; toggleLabel shows an empty string for
     * null.
     */
    private val toggleState = MutableLiveData<Boolean?>(null)
    fun getToggleStateLiveData(): LiveData<Boolean?> = toggleState

    init {
        getRoutineLiveData().observe(lifecycleOwner, routineObserver)
    }

    private fun handleRoutineUpdate(routineValue: RoutineData?) {
        routineValue ?: return
        // Ignore repository updates shortly after a user toggle so the switch does not jump back
        if (System.currentTimeMillis() - lastToggleTime < 5_000) return
        toggleState.postValue(routineValue.isAvailable)
    }

    private fun updateRequestStatus(resource: Resource<Unit>?) {
        val status = resource?.status
        when {
            // Loading is compared by equality, while Success and Error are matched by type; a null
            // resource or any other status clears the sending flag.
            status == ResourceState.Loading -> sendingState.postValue(true)
            status is ResourceState.Success -> sendingState.postValue(false)
            status is ResourceState.Error -> {
                sendingState.postValue(false)
                // Reverts the optimistic switch by inverting its current value; a null value stays
                // null.
                toggleState.postValue(toggleState.value?.not())
                routineLiveData.value?.let { routine ->
                    val textRes = if (routine.isAvailable) SectionTitles.routineToggleFailedActive else SectionTitles.routineToggleFailedInactive
                    onToggleRoutineFailed(TextResource(textRes, routine.name))
                }
            }
            else -> sendingState.postValue(false)
        }
    }

    fun toggleLabel(context: Context, isActive: Boolean?): String {
        return when (isActive) {
            true -> context.getString(SectionTitles.routineActive)
            false -> context.getString(SectionTitles.routineInactive)
            else -> ""
        }
    }

    fun isToggleEnabled(isSendingRequest: Resource<Unit>?, isOnline: Boolean?): Boolean {
        // Only an explicit false disables the switch; null connectivity or a null resource leaves
        // it enabled unless a request is loading.
        if (isOnline == false) return false
        return isSendingRequest?.status != ResourceState.Loading
    }

    fun updateRequestSource(value: LiveData<Resource<Unit>>?) {
        requestSource?.removeObserver(requestObserver)
        value?.observe(lifecycleOwner, requestObserver)
        requestSource = value
    }

    fun onToggleChanged(
            view: CompoundButton,
            newIsActiveState: Boolean,
            routine: RoutineData?
    ) {
        // Changes not made by the user, or made before a routine is loaded, send nothing.
        if (view.isTriggeredByUser && routine != null) {
            // Stamped before the request so that repository updates in the next five seconds
            // cannot reset the switch.
            lastToggleTime = System.currentTimeMillis()
            updateRequestSource(
                    smartHomeRepository.setRoutineActive(
                            routine.timestamp,
                            routine.id,
                            newIsActiveState
                    )
            )
            toggleState.postValue(newIsActiveState)
            getEvents().postValue(Unit)
        }
    }
}
