/*
 * Drives a multi-step device registration flow for the single box given by boxId. A model is
 * chosen first. startRegistration then attaches an observer to a pairing LiveData,
 * checkRegistrationState or checkRegistrationStatePeriodically work out the outcome, and
 * finishRegistration may rename the new sub-device. Results flow into registrationState, whose
 * first init observer derives the screen title, while one-shot SingleLiveEvents signal navigation
 * and errors. A single job field holds the current coroutine, so starting one operation cancels
 * the one before it. Failed requests reload the box and publish, through isBoxConnectedEvent,
 * whether it is reachable over LAN or VPN.
 */
package de.zalriza.android.smarthome.deviceregistration.viewmodels

import android.content.Context
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.automation.TelbeVia2
import app.connection.BoxConnectionViewModel
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.StringValidator
import connection.ConnectionStateDetector
import app.devicemodel.DeviceModel
import app.devicemodel.DeviceRegistrationState
import app.devicemodel.FD100Model
import app.devicemodel.FD200Model
import app.devicemodel.FD201Model
import app.devicemodel.FD210Model
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.devicemodel.FD303Model
import app.devicemodel.FD350Model
import app.devicemodel.FD400Model
import app.devicemodel.FD440Model
import app.devicemodel.FD500Model
import app.devicemodel.FSE250Model
import fritz.icons.IconResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.ui2.StringIds
import app.smarthome3.AinState

/**
 * Every repository call and the connection observation use the one boxId passed here; background
 * work runs on ioDispatcher and LiveData writes that need the main thread are switched to
 * mainDispatcher.
 */
class RegisterDeviceViewModel(
    private val boxId: Long,
    private val telbeViaRepository: TelbeViaRepository,
    private val smartHomeRepository: SmartHomeRepository,
    private val connectionStateDetector: ConnectionStateDetector,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BoxConnectionViewModel() {
    /**
     * Shared by checkRegistrationState, checkRegistrationStatePeriodically, finishRegistration,
     * startRegistration and the check-result handler: each cancels whatever is stored here before
     * storing its own coroutine, and cancelRegistration only cancels it.
     */
    private var job: Job? = null
    /**
     * Each of these holds the LiveData its matching observer is attached to, so the set...Source
     * helpers can detach the old source before attaching a new one.
     */
    private var renamingSource: LiveData<Resource<Unit>>? = null
    private var subscriptionSource: LiveData<Resource<Unit>>? = null
    private var checkSubscriptionSource: LiveData<Resource<AinState>>? = null

    /** Time of the last registration check, used to keep a minimum delay before handling its result. */
    private var lastCheckMillis: Long = 0

    /** The selected device model. */
    var deviceModel: DeviceModel? = null
        private set

    /**
     * Central state of the flow; written with value on the main thread and with postValue from
     * ioDispatcher coroutines, and observed in init to keep titleResId in step.
     */
    val registrationState: SingleLiveEvent<DeviceRegistrationState> = SingleLiveEvent()

    private val _inProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    val inProgress: LiveData<Boolean> = _inProgress

    /**
     * Starts at 0, is reset to 0 by selectDeviceModel and is incremented on the main thread each
     * time periodic checking ends in a state other than NotRunning.
     */
    private val _step: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * With step 0 or 1 the map yields false and from 2 upward true, so navigation appears only
     * after two non-finished checks.
     */
    val showNavigation: LiveData<Boolean> =
        _step.map { step -> step > 1 }

    private val _titleResId: MutableLiveData<Int?> =
        MutableLiveData(StringIds.registrationTitleDefault)
    val titleResId: LiveData<Int?> = _titleResId

    init {
        // Keeps the title in sync with the registration state.
        registrationState.observeForever { state: DeviceRegistrationState? ->
            val titleResId =
                when (state) {
                    is DeviceRegistrationState.SuccessThermostat -> StringIds.registrationTitleSuccess
                    is DeviceRegistrationState.Assemble -> StringIds.registrationTitleAssemble
                    is DeviceRegistrationState.Idle,
                    is DeviceRegistrationState.Finished,
                    is DeviceRegistrationState.Cancelled,
                    is DeviceRegistrationState.Failed,
                    null,
                    -> StringIds.registrationTitleDefault
                    is DeviceRegistrationState.Loading -> StringIds.registrationTitleLoading
                    is DeviceRegistrationState.Success -> {
                        // hasLatestAin throws unless the state is Success, which always holds in
                        // this branch; a null or blank AIN falls back to the plain success title.
                        if (hasLatestAin(state)) {
                            // Only FD301, FD302 and FD350 models get the named-success title, and
                            // only once an AIN is known.
                            when (deviceModel) {
                                is FD301Model, is FD302Model, is FD350Model -> StringIds.registrationTitleSuccessNamed
                                else -> StringIds.registrationTitleSuccess
                            }
                        } else {
                            StringIds.registrationTitleSuccess
                        }
                    }
                }
            _titleResId.value = titleResId
        }
    }

    // The events fire through clear(), which delivers null: their observers take Unit?.
    val startEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val closeEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val renameErrorEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val subscriptionErrorEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val finishEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val isBoxConnectedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val retryEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val telbeViaLive: LiveData<TelbeVia2> = telbeViaRepository.observeBox(boxId)

    private val _deviceName: MutableLiveData<String> = MutableLiveData()
    /**
     * Exposed as the same mutable instance as _deviceName; onDeviceNameChanged writes the edited
     * text into it.
     */
    val deviceName: MutableLiveData<String> = _deviceName

    private val _isSubscriptionInProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    val isSubscriptionInProgress: LiveData<Boolean> = _isSubscriptionInProgress

    /**
     * The three observers are created once and kept in fields so removeObserver can later detach
     * the exact instance that was attached.
     */
    private val renamingObserver =
        Observer { resource: Resource<Unit>? ->
            handleRenamingRequest(resource)
        }

    private val startSubscriptionObserver =
        Observer { resource: Resource<Unit>? ->
            handleStartSubscriptionRequest(resource)
        }

    private val checkSubscriptionObserver =
        Observer { resource: Resource<AinState>? ->
            handleCheckSubscriptionRequest(resource)
        }

    private val _isReadOnly: MutableLiveData<Boolean> = MutableLiveData(false)
    val isReadOnly: LiveData<Boolean> = _isReadOnly

    /**
     * observeBoxes is given a set holding only this box's id.
     */
    init {
        observeBoxes(
            connectionStateDetector,
            setOf(boxId),
        )
    }

    override fun updateConnectionState(
        telbeViaId: Long,
        isOnline: Boolean,
        isRemote: Boolean,
    ) {
        // Online and local gives false; offline, remote, or both gives true.
        _isReadOnly.value = !isOnline || isRemote
    }

    /**
     * Loading is ignored. Success maps a still Running AinState to Cancelled and anything else to
     * Failed, and Error reloads the box to report its connectivity. Both branches replace the
     * shared job and first wait out the minimum delay since checkRegistrationState started.
     */
    private fun handleCheckSubscriptionRequest(resource: Resource<AinState>?) {
        when (resource?.status) {
            is ResourceState.Loading -> {
                /* Ignore. */
            }
            is ResourceState.Success -> {
                job?.cancel()
                job =
                    viewModelScope.launch(ioDispatcher) {
                        // If the check started 500 ms ago, this waits another 1500 ms, so no
                        // result shows sooner than two seconds after the check.
                        awaitMinimumDelay()
                        // postValue is used because this coroutine runs on ioDispatcher, not the
                        // main thread.
                        registrationState.postValue(
                            when (resource.data) {
                                AinState.Running -> DeviceRegistrationState.Cancelled
                                else -> DeviceRegistrationState.Failed
                            },
                        )
                    }
            }
            is ResourceState.Error -> {
                job?.cancel()
                job =
                    viewModelScope.launch(ioDispatcher) {
                        awaitMinimumDelay()
                        /* Refresh the connection state of the box after the failed request. */
                        val telbeVia = telbeViaRepository.loadBox(boxId)
                        // isBoxConnectedEvent is set with value, which must happen on the main
                        // thread.
                        withContext(mainDispatcher) {
                            updateConnectionState(telbeVia)
                        }
                    }
            }
            // A null resource, or a resource whose status is null, changes nothing.
            null -> {}
        }
    }

    private fun updateConnectionState(telbeVia: TelbeVia2?) {
        // Emits true only for LAN or VPN connection states and false for every other state.
        isBoxConnectedEvent.value = isBoxConnected(telbeVia!!)
    }

    private fun isBoxConnected(telbeVia: TelbeVia2): Boolean {
        val state = connectionStateDetector.getConnectionState(telbeVia.host2)
        return when (state) {
            is BoxConnectionState.Lan, is BoxConnectionState.Vpn -> true
            else -> false
        }
    }

    fun onDeviceNameChanged(editable: Editable) {
        deviceName.value = editable.toString()
    }

    /**
     * Handles results of renameSubDevice: Success clears the progress flag and closes the screen,
     * while Error clears the flag and fires subscriptionErrorEvent without closing.
     */
    private fun handleRenamingRequest(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> {
                // Renaming reuses the same progress flag as the pairing request.
                _isSubscriptionInProgress.value = true
            }
            is ResourceState.Success -> {
                _isSubscriptionInProgress.value = false
                closeRegistration()
            }
            is ResourceState.Error -> {
                _isSubscriptionInProgress.value = false
                subscriptionErrorEvent.clear()
            }
            null -> {}
        }
    }

    /**
     * Handles results of the pairing LiveData from startRegistration. Success sets the state to
     * Cancelled and turns _inProgress off. Error reloads the box and publishes its connectivity,
     * without the minimum delay used for check results.
     */
    private fun handleStartSubscriptionRequest(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> {
                _isSubscriptionInProgress.value = true
            }
            is ResourceState.Success -> {
                _isSubscriptionInProgress.value = false
                registrationState.value = DeviceRegistrationState.Cancelled
                _inProgress.value = false
            }
            is ResourceState.Error -> {
                _isSubscriptionInProgress.value = false
                viewModelScope.launch(ioDispatcher) {
                    val telbeVia = telbeViaRepository.loadBox(boxId)
                    withContext(mainDispatcher) {
                        updateConnectionState(telbeVia)
                    }
                }
            }
            null -> {}
        }
    }

    /**
     * Returns null when no model is given, otherwise the model's modelName string.
     */
    fun getModelNameRes(deviceModel: DeviceModel?): String? {
        deviceModel ?: return null
        return deviceModel.modelName
    }

    /**
     * The icon is looked up by model name in the colored medium style; with no model the result is
     * null.
     */
    fun getModelImageRes(deviceModel: DeviceModel?): Int? {
        deviceModel ?: return null
        return IconResolver.resolveIcon(
            deviceModel.modelName,
            IconResolver.IconStyle.COLORED_MEDIUM,
        )
    }

    fun getTelbeViaImageRes(telbeVia: TelbeVia2?): Int? {
        telbeVia ?: return null
        return IconResolver.resolveIcon(
            telbeVia.productName,
            IconResolver.IconStyle.COLORED_MEDIUM,
        )
    }

    fun getStringOrEmpty(
        context: Context,
        resId: Int,
    ): String {
        // A resId of 0 counts as no text and yields an empty string instead of calling getString.
        if (resId == 0) return ""
        return context.getString(resId)
    }

    /**
     * The step counter and state are reset to 0 and Idle before startEvent fires, so observers of
     * that event already see the new model and a fresh state.
     */
    fun selectDeviceModel(deviceModel: DeviceModel?) {
        this.deviceModel = deviceModel
        _step.value = 0
        registrationState.value = DeviceRegistrationState.Idle
        startEvent.clear()
    }

    /**
     * Records the start time that awaitMinimumDelay measures from, then attaches the status
     * LiveData, whose results arrive in handleCheckSubscriptionRequest. viewModelScope without a
     * dispatcher runs on the main thread, which observe requires.
     */
    fun checkRegistrationState() {
        job?.cancel()
        job =
            viewModelScope.launch {
                lastCheckMillis = System.currentTimeMillis()
                val source =
                    telbeViaRepository.observeBoxStatus(boxId)
                setCheckSubscriptionSource(source)
            }
    }

    /**
     * Loads the AinState once and, while it is Running, reads it again every second until it
     * changes. NotRunning ends in a success state carrying latestAin, any other result advances
     * the step and reports Loading, and an exception reloads the box and publishes its
     * connectivity.
     */
    fun checkRegistrationStatePeriodically() {
        job?.cancel()
        job =
            viewModelScope.launch(ioDispatcher) {
                try {
                    var ainState = telbeViaRepository.loadBoxInfo(boxId)
                    if (ainState == AinState.Running) {
                        while (true) {
                            delay(POLLING_DELAY_DURATION_MILLIS)
                            ainState = telbeViaRepository.loadBoxInfo(boxId)
                            if (ainState != AinState.Running) break
                        }
                    }
                    when (ainState) {
                        is AinState.NotRunning -> {
                            val ain = ainState.latestAin
                            registrationState.postValue(
                                when (deviceModel) {
                                    is FD301Model, is FD302Model -> {
                                        DeviceRegistrationState.SuccessThermostat(ain)
                                    }
                                    else -> {
                                        DeviceRegistrationState.Success(ain)
                                    }
                                },
                            )
                        }
                        else -> {
                            // The step is read and updated on the main thread, so no other update
                            // to _step can land in between.
                            withContext(mainDispatcher) {
                                // A null step counts as 0, so the first non-finished result moves
                                // the step from 0 to 1 and the second from 1 to 2, which turns
                                // showNavigation on.
                                _step.value = (_step.value ?: 0) + 1
                            }
                            registrationState.postValue(DeviceRegistrationState.Loading)
                        }
                    }
                } catch (e: Exception) {
                    val telbeVia = telbeViaRepository.loadBox(boxId)
                    withContext(mainDispatcher) {
                        updateConnectionState(telbeVia)
                    }
                }
            }
    }

    fun finishRegistrationState() {
        registrationState.value = DeviceRegistrationState.Finished
    }

    /**
     * Allowed only from SuccessThermostat, otherwise check throws IllegalStateException; the AIN
     * carries over into Assemble.
     */
    fun startAssembly(state: DeviceRegistrationState) {
        check(state is DeviceRegistrationState.SuccessThermostat) { "DeviceRegistrationState must be SuccessThermostat" }
        registrationState.value = DeviceRegistrationState.Assemble(state.latestAin)
    }

    /**
     * Completes the thermostat path by moving the AIN from Assemble into a plain Success, the
     * state finishRegistration requires.
     */
    fun finishAssembly(state: DeviceRegistrationState) {
        check(state is DeviceRegistrationState.Assemble) { "DeviceRegistrationState must be Assemble" }
        registrationState.value = DeviceRegistrationState.Success(state.latestAin)
    }

    fun closeRegistration() {
        closeEvent.clear()
    }

    /**
     * Requires a Success state or check throws. With a null or blank AIN or name, the screen
     * closes without renaming; otherwise finishEvent fires and the rename results go to
     * handleRenamingRequest.
     */
    fun finishRegistration(
        state: DeviceRegistrationState,
        newDeviceName: String?,
    ) {
        check(state is DeviceRegistrationState.Success) { "DeviceRegistrationState must be Success" }
        val latestAin = state.latestAin
        job?.cancel()
        job =
            viewModelScope.launch {
                if (latestAin.isNullOrBlank()) {
                    closeRegistration()
                    return@launch
                }
                if (newDeviceName.isNullOrBlank()) {
                    closeRegistration()
                    return@launch
                }
                withContext(mainDispatcher) {
                    finishEvent.clear()
                }
                // Both values were checked for null or blank above, so the non-null assertions
                // hold here.
                setRenamingSource(smartHomeRepository.renameSubDevice(boxId, latestAin!!, newDeviceName!!))
            }
    }

    fun getDeviceTypeLabel(
        context: Context,
        deviceModel: DeviceModel?,
    ): String {
        // FSE250 and FD350 share the special label; every other model and null get the default.
        val deviceTypeLabel =
            when (deviceModel) {
                is FSE250Model -> StringIds.deviceTypeSpecial
                is FD350Model -> StringIds.deviceTypeSpecial
                else -> StringIds.deviceTypeDefault
            }
        return context.getString(deviceTypeLabel)
    }

    fun getDeviceTypeName(
        context: Context,
        deviceModel: DeviceModel?,
    ): String {
        // Models not listed here, and null, map to modelNameOther.
        val deviceTypeName =
            when (deviceModel) {
                is FD100Model -> StringIds.modelNameFd100
                is FD200Model -> StringIds.modelNameFd200
                is FD201Model -> StringIds.modelNameFd201
                is FD210Model -> StringIds.modelNameFd210
                is FSE250Model -> StringIds.modelNameFse250
                is FD301Model -> StringIds.modelNameFd301
                is FD302Model -> StringIds.modelNameFd302
                is FD303Model -> StringIds.modelNameFd303
                is FD350Model -> StringIds.modelNameFd350
                is FD400Model -> StringIds.modelNameFd400
                is FD440Model -> StringIds.modelNameFd440
                is FD500Model -> StringIds.modelNameFd500
                else -> StringIds.modelNameOther
            }
        return context.getString(deviceTypeName)
    }

    /**
     * Detaches the old source, attaches the new one and stores it; the two helpers below follow
     * the same order, and a null source only detaches the previous one.
     */
    private fun setCheckSubscriptionSource(source: LiveData<Resource<AinState>>?) {
        checkSubscriptionSource?.removeObserver(checkSubscriptionObserver)
        // The observer is bound to lifecycleOwner, so results are only delivered while that
        // owner is active.
        source?.observe(lifecycleOwner, checkSubscriptionObserver)
        checkSubscriptionSource = source
    }

    private fun setRenamingSource(source: LiveData<Resource<Unit>>?) {
        renamingSource?.removeObserver(renamingObserver)
        source?.observe(lifecycleOwner, renamingObserver)
        renamingSource = source
    }

    private fun setSubscriptionSource(source: LiveData<Resource<Unit>>?) {
        subscriptionSource?.removeObserver(startSubscriptionObserver)
        source?.observe(lifecycleOwner, startSubscriptionObserver)
        subscriptionSource = source
    }

    /**
     * Pairing results go to handleStartSubscriptionRequest; launched without a dispatcher so that
     * observe runs on the main thread.
     */
    fun startRegistration() {
        job?.cancel()
        job =
            viewModelScope.launch {
                val source =
                    telbeViaRepository.observeBoxPairing(boxId)
                setSubscriptionSource(source)
            }
    }

    /** The energy meter is prepared: its registration starts over at its first step. */
    fun onPreparingFinished() {
        registrationState.value = DeviceRegistrationState.Loading
    }

    fun emitRenameError() {
        renameErrorEvent.clear()
    }

    /**
     * Cancels only the coroutine held in job; observers already attached to sources stay attached.
     */
    fun cancelRegistration() {
        job?.cancel()
    }

    fun retry() {
        retryEvent.clear()
    }

    /** Waits until at least the minimum delay has passed since the last registration check. */
    private suspend fun awaitMinimumDelay() {
        // If lastCheckMillis was 1000 ms ago, elapsed is 1000, below 2000, so it waits 1000 ms;
        // after 2500 ms it returns at once. While lastCheckMillis is still 0, elapsed is very
        // large and no wait happens.
        val elapsedMillis = System.currentTimeMillis() - lastCheckMillis
        if (elapsedMillis < MINIMUM_DELAY_DURATION_MILLIS) {
            val waitMillis = MINIMUM_DELAY_DURATION_MILLIS - elapsedMillis
            delay(waitMillis)
        }
    }

    fun hasLatestAin(state: DeviceRegistrationState): Boolean {
        check(state is DeviceRegistrationState.Success) { "DeviceRegistrationState must be Success" }
        // A blank value counts as missing, the same as null, so an AIN of only spaces returns
        // false.
        return !state.latestAin.isNullOrBlank()
    }

    fun isRenamingEnabled(
        isInProgress: Boolean?,
        canDeviceNameBeUsedForRenaming: Boolean?,
    ): Boolean = isInProgress == false && canDeviceNameBeUsedForRenaming == true

    /**
     * Validity is delegated to StringValidator with the bounds 0 and 40.
     */
    fun isValidDeviceName(deviceName: String?): Boolean = StringValidator.isValid(deviceName, 0, 40)

    fun toggleInProgress() {
        // A null value stays null, because not() is applied only through the safe call.
        _inProgress.value = _inProgress.value?.not()
    }

    companion object {
        /**
         * The minimum delay is measured from the start of a registration check; the polling delay
         * is the wait between status reads in periodic checking.
         */
        private const val MINIMUM_DELAY_DURATION_MILLIS = 2000L
        private const val POLLING_DELAY_DURATION_MILLIS = 1000L
    }
}
