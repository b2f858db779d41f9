/*
 * Drives a motor blind's detail screen by combining the repository's device stream with a LiveData
 * trigger into one StateFlow of UI state. Each rebuild stores the blind's first sensor and
 * detector and the lamellar's first sensor, which the user commands then send to the repository.
 * When a command succeeds, a one-shot observer records a MovementState toward a target level and
 * forces a rebuild. While that movement is pending, resolveLevel reports the target level and
 * direction instead of the live reading and schedules a refresh for the estimated end.
 * pendingMovement and movementJob are shared by buildUiState, resolveLevel and initBlindMovement.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import app.automation.DeviceEntry
import app.automation.HomeDevice

import connection.ConnectionStateDetector

import app.error.ErrorInfo

import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

import app.temperature.DeviceType

import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * getSystemTimeMillis is the only clock used for movement timing, so passing a fixed lambda makes
 * elapsed-time and end-time results predictable.
 */
class MotorBlindDetailsViewModel internal constructor(
    val smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    val boxId: Long,
    private val deviceId: String,
    private val getSystemTimeMillis: () -> Long = { System.currentTimeMillis() }
) : DetailsViewModel(
    smartHomeRepository = smartHomeRepository,
    telbeViaRepository = telbeViaRepository,
    connectionStateDetector = connectionStateDetector,
    boxId = boxId,
    identifier = deviceId,
    type = DeviceType.MOTOR_BLIND
) {

    // Any callback given to this provider is forwarded to requestConfigUrl with the fixed
    // arguments "common" and "group".
    override val urlParameterProvider: ((String) -> Unit) -> Unit = ::registerCallback

    init {
        loadDeviceDetails()
    }

    // Set only by buildUiState; while it is still null, userSetLevel sends nothing and
    // initBlindMovement starts with an unknown level.
    private val deviceState = MutableStateFlow<CountUnit?>(null)
    // Target of the open and close commands; while it is null, userOpenBlind and userCloseBlind do
    // nothing.
    private val blindUnit = MutableStateFlow<MarkerUnit?>(null)
    // Lamellar sensor used by setLevelSilently.
    private val lamellarState = MutableStateFlow<CountUnit?>(null)

    // Non-null from a successful command until the movement is judged finished or a rebuild clears
    // it.
    private var pendingMovement: MovementState? = null
    // Delayed refreshAll call; every reassignment cancels the previous one first, so at most one
    // is scheduled.
    private var movementJob: Job? = null

    // Emitting on this forces the ui state to be rebuilt
    private val uiStateLiveData = MutableLiveData<Nothing?>(null)

    // combine emits only after both sources have emitted; the trigger starts with a value, so the
    // first device emission builds state at once. buildUiState has side effects, so it runs on
    // every emission of either source, and only while the flow is collected or within 5 seconds of
    // the last collector leaving.
    val uiState: StateFlow<MotorBlindDetailsUiState> =
        combine(
            smartHomeRepository.observeDeviceState(deviceId),
            uiStateLiveData.asFlow()
        ) { homeData, _ ->
            buildUiState(homeData)
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = MotorBlindDetailsUiState()
            )

    private fun buildUiState(
        homeData: HomeDevice?
    ): MotorBlindDetailsUiState {
        val smartHomeDevice = homeData?.device
        // Only the first component of each type is used; any further BLIND or LAMELLAR components
        // are ignored.
        val blind = homeData?.components?.firstOrNull { it.device.type == DeviceEntry.DeviceType2.BLIND }
        val lamellar = homeData?.components?.firstOrNull { it.device.type == DeviceEntry.DeviceType2.LAMELLAR }

        deviceState.value = blind?.getSensors()?.firstOrNull()
        blindUnit.value = blind?.getDetectors()?.firstOrNull()
        lamellarState.value = lamellar?.getSensors()?.firstOrNull()

        val blindActionState = blind?.getActions()?.firstOrNull()?.getUnitState()

        val blindLevel = blind?.getSensors()?.firstOrNull()?.count
        val lamellarLevel = lamellar?.getSensors()?.firstOrNull()?.count

        // The pending movement survives only when isReadOnly() returns true and the action state
        // is null or NOTHING; a null device, for example, clears it.
        if (smartHomeDevice?.isReadOnly() != true || (blindActionState != null && blindActionState != StateUnit.UnitState.NOTHING)) {
            pendingMovement = null
            movementJob?.cancel()
            movementJob = null
        }

        // first is the level to show and second is the movement direction, which is null when no
        // movement is pending.
        val resolvedLevelData = resolveLevel(blindLevel)

        return MotorBlindDetailsUiState(
            isDeviceConnected = smartHomeDevice?.isReadOnly(),
            deviceFriendlyName = smartHomeDevice?.label,
            errorType = blindActionState,
            blindLevel = resolvedLevelData.first,
            blindMovementDirection = resolvedLevelData.second,
            lamellarLevel = lamellarLevel
        )
    }

    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(DetailsStrings.errorTitle)
            else -> ""
        }
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(DetailsStrings.errorMessage, error.getExtras().firstOrNull() ?: "")
            else -> ""
        }
    }

    // Only auth errors are claimed here; they get a title, a message and a retry.
    override fun handlesError(error: ErrorInfo?): Boolean = error is ErrorInfo.ExtrasError.AuthError

    // Uses the same test as handlesError, so every handled error can be retried.
    override fun canRetry(error: ErrorInfo?): Boolean = error is ErrorInfo.ExtrasError.AuthError

    private fun registerCallback(callback: (String) -> Unit) {
        requestConfigUrl("common", "group", callback)
    }

    private fun ignoreOnLoading() {}
    private fun ignoreOnSuccess() {}
    private fun ignoreOnError() {}

    // Observes through the inherited lifecycleOwner; any callback that is not passed defaults to a
    // no-op.
    private fun <T> observeWithCallbacks(
        liveData: LiveData<Resource<T>>,
        onLoading: () -> Unit = ::ignoreOnLoading,
        onSuccess: () -> Unit = ::ignoreOnSuccess,
        onError: () -> Unit = ::ignoreOnError
    ) {
        val observer = ResultObserver(onLoading, onSuccess, liveData, onError)

        liveData.observe(
            lifecycleOwner,
            observer
        )
    }

    // Detaches itself on the first Success or Error, so onSuccess or onError fires at most once
    // per request, while onLoading may fire for each Loading emission before that.
    private class ResultObserver<T>(
        private val onLoading: () -> Unit,
        private val onSuccess: () -> Unit,
        private val liveData: LiveData<Resource<T>>,
        private val onError: () -> Unit
    ) : Observer<Resource<T>> {

        override fun onChanged(value: Resource<T>) {
            when (value.status) {
                is ResourceState.Success -> {
                    onSuccess()
                    liveData.removeObserver(this)
                }

                is ResourceState.Error -> {
                    onError()
                    liveData.removeObserver(this)
                }

                is ResourceState.Loading -> {
                    onLoading()
                }
            }
        }
    }

    // On success of stopMotorBlind, a movement toward level 0 starts.
    fun userOpenBlind() {
        blindUnit.value?.let {
            val liveData = smartHomeRepository.stopMotorBlind(boxId, it)

            observeWithCallbacks(
                liveData,
                onSuccess = ::openBlind
            )
        }
    }

    // On success of calibrateMotorBlind, a movement toward level 100 starts.
    fun userCloseBlind() {
        blindUnit.value?.let {
            val liveData = smartHomeRepository.calibrateMotorBlind(boxId, it)

            observeWithCallbacks(
                liveData,
                onSuccess = ::closeBlind
            )
        }
    }

    // level is captured by the success lambda, so the movement targets exactly the requested
    // value.
    fun userSetLevel(level: Int) {
        deviceState.value?.let {
            val liveData = smartHomeRepository.setLevel(boxId, it, level)

            observeWithCallbacks(
                liveData,
                onSuccess = { setTargetLevel(level) }
            )
        }
    }

    // The result is not observed, so no movement is tracked and no rebuild is forced.
    fun setLevelSilently(level: Int) {
        lamellarState.value?.let {
            smartHomeRepository.setLevel(boxId, it, level)
        }
    }

    private fun openBlind() = initBlindMovement(0)

    private fun closeBlind() = initBlindMovement(100)

    private fun setTargetLevel(level: Int) = initBlindMovement(level)

    private fun notifyUiStateChanged() {
        // Setting the same null value still notifies observers, which makes asFlow emit and
        // combine rebuild the state.
        uiStateLiveData.value = null
    }

    // Cancels the earlier refresh on every call, so only the schedule from the latest rebuild
    // stays active.
    private fun resolveLevel(updatedDeviceLevel: Int?): Pair<Int?, BlindMovementState?> {
        movementJob?.cancel()
        movementJob = null

        val movement = pendingMovement ?: return Pair(updatedDeviceLevel, null)

        // Holds the milliseconds elapsed since the movement began.
        val startTime = getSystemTimeMillis() - movement.startTime

        // A report matching the target right after the command already ends the movement
        if (startTime < 300L && updatedDeviceLevel == movement.targetLevel) {
            // Example: the command starts at t=1000 with target 100 and a report of 100 arrives at
            // t=1200; the target is shown, a refresh is requested and the movement stays pending.
            smartHomeRepository.refreshAll()
            return Pair(movement.targetLevel, movement.direction)
        }

        movement.updateProgress(updatedDeviceLevel)

        val remaining = movement.endTime - getSystemTimeMillis()

        // Once the estimated end has passed, the live reading replaces the target and the movement
        // is dropped.
        if (remaining <= 0) {
            pendingMovement = null
            return Pair(updatedDeviceLevel, null)
        }

        // Schedules a refresh for the estimated end so that a later rebuild can finish the
        // movement.
        movementJob = viewModelScope.launch {
            delay(remaining)
            smartHomeRepository.refreshAll()
        }

        return Pair(movement.targetLevel, movement.direction)
    }

    private fun initBlindMovement(targetLevel: Int) {
        movementJob?.cancel()
        movementJob = null

        // A null current count gives direction UNKNOWN, which is still tracked.
        pendingMovement = MovementState(deviceState.value?.count, targetLevel, getSystemTimeMillis)

        // DONE means the blind already sits at the target, so nothing is tracked; any other
        // direction gets a 30-second fallback refresh matching the timeout.
        when (pendingMovement!!.direction) {
            BlindMovementState.DONE -> pendingMovement = null
            BlindMovementState.UNKNOWN, BlindMovementState.DOWN, BlindMovementState.UP -> {
                movementJob?.cancel()
                movementJob = viewModelScope.launch {
                    delay(30_000L)
                    smartHomeRepository.refreshAll()
                }
            }
        }

        // If the state is collected, the rebuild runs resolveLevel, which replaces the 30-second
        // job with one timed to the remaining estimate.
        notifyUiStateChanged()
    }

    class MovementState(
        private val startLevel: Int?,
        val targetLevel: Int,
        private val clock: () -> Long
    ) {
        val startTime: Long = clock()
        /**
         * Lower levels count as UP and higher as DOWN, matching open at 0 and close at 100; for
         * example, start 40 and target 100 gives DOWN.
         */
        val direction: BlindMovementState = when {
            startLevel == null -> BlindMovementState.UNKNOWN
            targetLevel < startLevel -> BlindMovementState.UP
            targetLevel > startLevel -> BlindMovementState.DOWN
            else -> BlindMovementState.DONE
        }
        private val timeoutMillis: Long = 30_000L
        private val tolerance: Int = 2

        /**
         * Never set later than startTime plus 30000, because the estimate is clamped to
         * timeoutMillis.
         */
        var endTime: Long = startTime + timeoutMillis
            private set

        // Estimates the end of the movement from the progress made so far
        fun updateProgress(deviceLevel: Int?) {
            // A null report keeps the current estimate.
            deviceLevel ?: return
            // A reading within 2 of the target counts as arrival, so the end becomes now.
            if (abs(targetLevel - deviceLevel) <= tolerance) {
                endTime = clock()
                return
            }
            val initialStartLevel = startLevel ?: return
            if (targetLevel == initialStartLevel) return
            // Fraction of the distance covered; for example, start 0, target 100, reading 25 after
            // 5000 ms gives 0.25, so the end is estimated at startTime plus 20000.
            val percentage = (initialStartLevel - deviceLevel).toDouble() /
                    (initialStartLevel - targetLevel).toDouble()
            when {
                // No progress or movement away from the target keeps the previous estimate.
                percentage <= 0 -> return
                percentage < 1 -> {
                    val progressStartTime = clock() - startTime
                    val progressEndTime = (progressStartTime / percentage).toLong()
                    endTime = startTime + progressEndTime.coerceIn(0, timeoutMillis)
                    return
                }
                // A reading at or past the target (fraction 1 or more) ends the movement now.
                percentage >= 1 -> { endTime = clock(); return }
            }
        }
    }

    companion object
}
