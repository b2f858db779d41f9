package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import connection.ConnectionStateDetector
import app.repository.SmartHomeRepository
import app.resourceids.SectionTitles
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MotorBlindItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String, boxId: Long
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    companion object {
        /**
         * This value represents in milliseconds how long we expect that opening or closing the blind
         * took. If the blind does not report the correct value, we will clean up after 30s to recover
         * from the error state.
         */
        private const val ANTI_CORRUPTION_TIMER: Long = 30000
    }

    /**
     * In addition to a position level, the blind can be open, closed, opening, closing or unknown.
     */
    enum class BlindState {
        OPEN,
        CLOSED,
        OPENING,
        CLOSING,
        LEVEL,
        UNKNOWN
    }

    /**
     * Local version of the boxId holder of the base class.
     */
    private val boxId: Long = boxId

    /**
     * Parent job of the coroutines launched in [scope].
     */
    private val job = Job()

    /**
     * Scope to launch coroutines to start and stop a timer
     */
    private val scope = CoroutineScope(job + Dispatchers.IO)
    /**
     * This holds the running anti-corruption timer so level and stop updates can cancel it.
     */
    private var requestJob: Job? = null

    // Keep references to the loaded LiveData to properly remove observers.
    private var closeRequestSource: LiveData<Resource<Unit>>? = null

    private var openRequestSource: LiveData<Resource<Unit>>? = null
    private var stopRequestSource: LiveData<Resource<Unit>>? = null
    private var levelUnitSource: LiveData<CountUnit>? = null
    private var alertUnitSource: LiveData<StateUnit>? = null

    /**
     * Observer to notify the UI about updates to the device this view model is representing.
     */
    private val handleDeviceUpdate =
        Observer<SmartHomeDevice2> { handleDeviceUpdate(it) }

    /**
     * Device this view model is for
     */
    private val device = smartHomeRepository.observeDevice(ain)

    private val handleLevelUpdate =
        Observer<CountUnit> { handleLevelUpdate(it) }

    /**
     * Callback used to notify the View about new [StateUnit] information.
     */
    private val handleAlertUpdate =
        Observer<StateUnit> { handleAlertUnitUpdate(it) }

    private val handleOpenRequestUpdate =
        Observer<Resource<Unit>> { handleOpenRequestUpdate(it) }

    private val handleCloseRequestUpdate =
        Observer<Resource<Unit>> { handleCloseRequestUpdate(it) }

    private val handleStopRequestUpdate =
        Observer<Resource<Unit>> { handleStopRequestUpdate(it) }

    /**
     * Internal private LiveData used to save the current progress state.
     */
    private val _isInProgress = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Public LiveData to notify the view if a job to open or close the blinds is currently in flight.
     */
    val isInProgress: LiveData<Boolean> = _isInProgress
    /**
     * Internal private LiveData used to store the position.
     */
    private val _level = MutableLiveData<Int>()
    /**
     * Public data source and a source to notify the view about changes of the current position.
     */
    val level : LiveData<Int> = _level
    /**
     * Internal private LiveData used to store the calculated state of the blinds.
     */
    private val _assumedBlindState = MutableLiveData<BlindState>().apply { value = BlindState.UNKNOWN }
    /**
     * Public LiveData to notify the view about changes to the calculated state of the blinds.
     */
    val assumedBlindState: LiveData<BlindState> = _assumedBlindState
    /**
     * Internal private LiveData to transport information about blind states external to the unit state.
     * For example, the blind can report an error blocked or temperature.
     */
    private val _errorType = MutableLiveData<StateUnit.UnitState>()
    /**
     * Public LiveData to notify the view about changes happening.
     * For example, the blind can report an error blocked or temperature.
     */
    val errorType: LiveData<StateUnit.UnitState> = _errorType

    init {
        device.observe(lifecycleOwner, handleDeviceUpdate)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    private fun handleDeviceUpdate(device: SmartHomeDevice2?) {
        // A missing device is shown as not present. No units are observed in that case.
        if (device == null) {
            setNotPresent(true)
            return
        }
        // The label is posted before the read-only check, so the status text updates even when the
        // device is then shown as not present.
        statusTextSource.postValue(device.label)

        if (!device.isReadOnly()) {
            setNotPresent(true)
            return
        }
        setNotPresent(false)

        // The units of all groups are flattened so observeUnit sees every CountUnit and StateUnit,
        // whichever group holds it.
        val units: MutableList<BaseUnit> = mutableListOf()
        device.groups.forEach { group ->
            units.addAll(group.units)
        }

        units.forEach { unit ->
            observeUnit(unit)
        }
    }

    private fun handleLevelUpdate(levelUnit: CountUnit?) {
        val level = levelUnit?.count

        if (levelUnit != null) {
            _level.postValue(level)
        }

        when {
            level == 0 -> {
                // Set at once (an observer runs on the main thread), so the cancelled timer reads
                // the end position and keeps it.
                _assumedBlindState.value = BlindState.OPEN
                // Reaching an end position ends the movement early. Cancelling the timer lets its
                // finally block reset isInProgress instead of waiting the full 30 s.
                requestJob?.cancel()
            }
            level == 100 -> {
                _assumedBlindState.value = BlindState.CLOSED
                requestJob?.cancel()
            }
            // Levels outside 0..100 and a null unit change neither the state nor the timer. A null
            // unit also skips posting the level.
            level != null && (level in 1..99) -> {
                // Intermediate levels reported during a movement must not overwrite OPENING or
                // CLOSING. Only an idle blind shows LEVEL. The check reads isInProgress.value,
                // which can lag behind a pending postValue.
                if (isInProgress.value == false) {
                    _assumedBlindState.postValue(BlindState.LEVEL)
                }
            }
        }
    }

    private fun handleOpenRequestUpdate(resource: Resource<Unit>?) {
        if (resource != null) {
            // A resource without a status is ignored.
            processRequestUpdate(resource.status ?: return, BlindState.OPENING)
        }
    }

    private fun handleCloseRequestUpdate(resource: Resource<Unit>?) {
        if (resource != null) {
            processRequestUpdate(resource.status ?: return, BlindState.CLOSING)
        }
    }

    private fun handleStopRequestUpdate(resource: Resource<Unit>?) {
        // Only a successful stop ends the movement. Loading or error statuses keep the timer
        // running.
        if (resource?.status is ResourceState.Success) {
            requestJob?.cancel()
        }
    }

    /**
     * Sets a new connected source to the close request to only listen to one source at a time.
     */
    private fun observeCloseRequest(newSource: LiveData<Resource<Unit>>?) {
        // Remove observer from the old source if it exists.
        closeRequestSource?.removeObserver(handleCloseRequestUpdate)
        // Only the newest request is observed. The observer is removed from the previous source
        // first, so late results from an older request of the same kind are not handled.
        closeRequestSource = newSource
        newSource?.observe(lifecycleOwner, handleCloseRequestUpdate)
    }

    /**
     * Sets a new connected source to the open request to only listen to one source at a time.
     */
    private fun observeOpenRequest(newSource: LiveData<Resource<Unit>>?) {
        // Remove observer from the old source if it exists.
        openRequestSource?.removeObserver(handleOpenRequestUpdate)
        openRequestSource = newSource
        newSource?.observe(lifecycleOwner, handleOpenRequestUpdate)
    }

    /**
     * Sets a new connected source to the stop request to only listen to one source at a time.
     */
    private fun observeStopRequest(newSource: LiveData<Resource<Unit>>?) {
        // Remove observer from the old source if it exists.
        stopRequestSource?.removeObserver(handleStopRequestUpdate)
        stopRequestSource = newSource
        newSource?.observe(lifecycleOwner, handleStopRequestUpdate)
    }

    /**
     * Depending on the current state the command is set up accordingly.
     */
    private fun sendBlindCommand(up: Boolean) {
        val currentDevice = device.value
        // Nothing is sent when the device has not loaded yet or has no MarkerUnit. Only the first
        // MarkerUnit is used.
        if (currentDevice != null) {
            val markerCandidate =
                currentDevice.getUnitsOfType(MarkerUnit::class.java).firstOrNull()

            if (markerCandidate != null) {
                // While a movement is in progress, a press on either button goes to the stop
                // observer, whatever its direction.
                if (isInProgress.value == true) {
                    observeStopRequest(
                        smartHomeRepository.setMotorBlind(
                            boxId,
                            markerCandidate
                        )
                    )
                } else {
                    if (up) {
                        observeOpenRequest(
                            smartHomeRepository.stopMotorBlind(
                                boxId,
                                markerCandidate
                            )
                        )
                    } else {
                        observeCloseRequest(
                            smartHomeRepository.calibrateMotorBlind(
                                boxId,
                                markerCandidate
                            )
                        )
                    }
                }
            }
        }
    }

    private fun processRequestUpdate(status: ResourceState, state: BlindState) {
        if (status is ResourceState.Success) {
            // Progress and the moving state are set only on Success. Loading and error statuses
            // leave the state as it is and start no timer.
            _isInProgress.postValue(true)
            _assumedBlindState.postValue(state)
            // Only the latest timer is kept in requestJob. A second successful request overwrites
            // the reference without cancelling the earlier job, so both timers can run and each
            // clears isInProgress when it ends.
            requestJob = scope.launch {
                startAntiCorruptionTimer()
            }
        }
    }

    /**
     * Timer that is started after a successful command to either open or close the blinds.
     * After wait time of [ANTI_CORRUPTION_TIMER] milliseconds, we set the state
     * according to the direction of movement.
     * If the state changes are unexpected because of the movement,
     * this cancels again the timer and resolves the mistake when the calculated state does not
     * match the last command.
     */
    private suspend fun startAntiCorruptionTimer() {
        // The delay only completes if nothing cancels requestJob within 30 s. An end-position
        // level report or a successful stop cancels it early, and the catch block below then runs.
        try {
            delay(ANTI_CORRUPTION_TIMER)
            // After a full wait, a still-moving state is taken as finished in the commanded
            // direction. A null state becomes UNKNOWN. OPEN, CLOSED, LEVEL and UNKNOWN are left as
            // they are.
            when (_assumedBlindState.value) {
                BlindState.OPENING ->
                    _assumedBlindState.postValue(BlindState.OPEN)
                BlindState.CLOSING ->
                    _assumedBlindState.postValue(BlindState.CLOSED)
                null ->
                    _assumedBlindState.postValue(BlindState.UNKNOWN)
                else -> {
                    // Do nothing
                }
            }
        } catch (e: CancellationException) {
            // On cancellation, a state still reading OPENING or CLOSING means no end position was
            // reported, so the direction can no longer be trusted and it falls back to UNKNOWN. If
            // a level of 0 or 100 already set OPEN or CLOSED, that value is kept.
            if (_assumedBlindState.value == BlindState.OPENING ||
                _assumedBlindState.value == BlindState.CLOSING
            ) {
                _assumedBlindState.postValue(BlindState.UNKNOWN)
            }
        } finally {
            // This runs on completion and on cancellation alike, so isInProgress always returns to
            // false once a timer ends.
            _isInProgress.postValue(false)
        }
    }

    /**
     * Observes a unit to refresh the UI accordingly based on new data.
     */
    private fun observeUnit(unit: BaseUnit) {
        when (unit) {
            is CountUnit -> {
                // Each device update calls observeUnit again. The null check keeps it to one
                // repository source and one observer per unit type, and the first CountUnit or
                // StateUnit found wins. A later unit with a different id is not picked up.
                if (levelUnitSource == null) {
                    val levelUnitSource = smartHomeRepository.getUnit(
                        CountUnit::class.java,
                        unit.id
                    )
                    this.levelUnitSource = levelUnitSource
                    levelUnitSource.observe(lifecycleOwner, handleLevelUpdate)
                }
            }
            is StateUnit -> {
                if (alertUnitSource == null) {
                    val alertUnitSource = smartHomeRepository.getUnit(
                        StateUnit::class.java,
                        unit.id
                    )
                    this.alertUnitSource = alertUnitSource
                    alertUnitSource.observe(lifecycleOwner, handleAlertUpdate)
                }
            }
        }
    }

    /**
     * Callback to notify the ViewModel that a new [StateUnit] is received and its
     * content should be parsed for the UI.
     *
     * @param unit [StateUnit] containing information about the state of the blind if present.
     */
    private fun handleAlertUnitUpdate(unit: StateUnit?) {
        // A null StateUnit keeps the last error type instead of clearing it.
        unit?.let {
            _errorType.postValue(it.getUnitState())
        }
    }

    fun canClose(isOnline: Boolean?, assumedBlindState: BlindState) : Boolean {
        // A null online flag counts as offline. CLOSING does not block this, so a close can be
        // requested again while the blind is already closing.
        return isOnline == true && assumedBlindState != BlindState.CLOSED
    }

    fun canOpen(isOnline: Boolean?, assumedBlindState: BlindState) : Boolean {
        // A null online flag counts as offline. Only a known OPEN state blocks opening.
        return isOnline == true && assumedBlindState != BlindState.OPEN
    }

    /**
     * Executes the command to open the device.
     */
    fun openBlind() {
        sendBlindCommand(true)
    }

    /**
     * Executes the command to close the device.
     */
    fun closeBlind() {
        sendBlindCommand(false)
    }

    fun isClosingInProgress(isInProgress: Boolean, assumedBlindState: BlindState): Boolean {
        return assumedBlindState == BlindState.CLOSING && isInProgress
    }

    fun isOpeningInProgress(isInProgress: Boolean, assumedBlindState: BlindState): Boolean {
        return assumedBlindState == BlindState.OPENING && isInProgress
    }

    /**
     * The temperature view and the status text are mutually exclusive. For every input, this
     * returns VISIBLE exactly when getStatusTextVisibility returns GONE.
     */
    fun getTemperatureVisibility(showNotPresent: Boolean?, errorType: StateUnit.UnitState?) : Int {
        return when {
            (showNotPresent == true) -> View.VISIBLE
            (errorType == StateUnit.UnitState.TEMPERATURE) -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun getStateText(context: Context, assumedBlindState: BlindState, level: Int?): String {
        return when (assumedBlindState) {
            BlindState.OPENING -> context.getString(SectionTitles.blindOpening)
            BlindState.CLOSING -> context.getString(SectionTitles.blindClosing)
            BlindState.OPEN -> context.getString(SectionTitles.blindOpen)
            BlindState.CLOSED -> context.getString(SectionTitles.blindClosed)
            // The level is passed as a format argument, so a null level reaches the string
            // resource as null.
            BlindState.LEVEL -> context.getString(SectionTitles.blindLevel, level)
            else -> ""
        }
    }

    fun getStatusTextVisibility(showNotPresent: Boolean?, errorType: StateUnit.UnitState?) : Int {
        return when {
            (showNotPresent == true) -> View.GONE
            (errorType == StateUnit.UnitState.TEMPERATURE) -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun getErrorVisibility(showNotPresent: Boolean?, errorType: StateUnit.UnitState?) : Int {
        // Not present takes precedence over any reported error. NOTHING and null both hide the
        // error view.
        return when {
            (showNotPresent == true) -> View.VISIBLE
            (errorType == null || errorType == StateUnit.UnitState.NOTHING) -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Error states other than BLOCKED and TEMPERATURE give an empty text, even though
     * getErrorVisibility may show the view for them.
     */
    fun getErrorText(context: Context, showNotPresent: Boolean?, errorType: StateUnit.UnitState?) : String {
        return when {
            (showNotPresent == true) -> context.getString(SectionTitles.deviceNotPresent)
            errorType == StateUnit.UnitState.BLOCKED -> context.getString(SectionTitles.errorBlocked)
            errorType == StateUnit.UnitState.TEMPERATURE -> context.getString(SectionTitles.errorTemperature)
            else -> ""
        }
    }
}
