/*
 * Backs a scenario details screen on top of DetailsViewModel. It loads the device details on
 * creation. When loadScenario receives a scenario, it starts a repository request and observes
 * that request's LiveData of Resource states. Each state change passes through updateRequestStatus
 * into inProgress, successIndicatorVisible and the inherited messageEvent. The view calls the
 * helper methods to turn those values into an enabled state, text and icons. Only one request
 * source is observed at a time. The coroutine that hides the success indicator is kept in
 * updateJob, so a new request or clearing the model can cancel it.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.automation.Scenario
import app.automation.TextResource
import compat.ColorResolver
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.temperature.DeviceType
import app.error.ErrorInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

class ScenarioDetailsViewModel(
    private val repository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId : Long,
    identifier: String
) : DetailsViewModel(repository, telbeViaRepository, connectionStateDetector, boxId, identifier, DeviceType.SCENARIO) {

    companion object {
        /**
         * Milliseconds the success indicator stays visible after a request succeeds.
         */
        private const val UI_UPDATE_DELAY = 5000L
    }

    /**
     * Pending coroutine that hides the success indicator; it is cancelled when a new scenario
     * request starts and in onCleared.
     */
    private var updateJob: Job? = null

    private var currentSource: LiveData<Resource<Long>>? = null

    /**
     * Kept as a single instance so that setCurrentSource can remove exactly this observer from the
     * previous source.
     */
    private val requestStatusObserver = Observer { endpoint: Resource<Long>? ->
        updateRequestStatus(endpoint)
    }
    private val mutableInProgress = MutableLiveData(false)
    val inProgress: LiveData<Boolean>
        get() = mutableInProgress

    private val mutableSuccessIndicatorVisible = MutableLiveData(false)
    val successIndicatorVisible:LiveData<Boolean>
        get() = mutableSuccessIndicatorVisible

    init {
        loadDeviceDetails()
    }

    /**
     * Swaps the observed request. Detaching from the old source first stops an earlier request
     * from changing the progress and success state after a new one has begun. Passing null only
     * detaches.
     */
    private fun setCurrentSource(source: LiveData<Resource<Long>>?) {
        currentSource?.removeObserver(requestStatusObserver)
        source?.observe(lifecycleOwner, requestStatusObserver)

        currentSource = source
    }

    /**
     * Maps a request state onto UI state. Loading shows progress. Success hides progress and shows
     * the indicator for UI_UPDATE_DELAY ms. Error hides progress and, if a scenario is loaded,
     * posts a failure message with its name. A null resource or status changes nothing.
     */
    private fun updateRequestStatus(resource: Resource<Long>?) = when(resource?.status) {
        is ResourceState.Loading -> mutableInProgress.postValue(true)
        is ResourceState.Success -> {
            mutableInProgress.postValue(false)
            mutableSuccessIndicatorVisible.postValue(true)
            updateJob = viewModelScope.launch {
                delay(UI_UPDATE_DELAY)
                mutableSuccessIndicatorVisible.postValue(false)
            }
        }
        is ResourceState.Error -> {
            mutableInProgress.postValue(false)
            scenario.value?.let { scenario ->
                messageEvent.postValue(TextResource(DetailsStrings.scenarioActivationFailed, scenario.name))
            }
        }
        null -> Unit
    }

    /**
     * Returns false for every error, so this model claims none as handled.
     */
    override fun handlesError(error: ErrorInfo?): Boolean {
        return false
    }
    fun loadScenario(scenario: Scenario?) {
        // A null scenario is ignored, which leaves the current request and indicator as they are.
        val validScenario = scenario?: return
        mutableSuccessIndicatorVisible.postValue(false)

        // Stops the hide timer from an earlier success; the indicator was already hidden on the
        // line above.
        updateJob?.cancel()

        val liveData = repository.saveColorTemplate(validScenario.source)
        setCurrentSource(liveData)

        reviewEvent.postValue(Unit)
    }

    /**
     * Enabled only when no request is in progress, templates are known to exist, and the device is
     * not known to be offline. A null online state counts as online, so (null, false, true) gives
     * true, while a null hasTemplates gives false.
     */
    fun isActionEnabled(isOnline:Boolean?, isInProgressState: Boolean, hasTemplates: Boolean?): Boolean
        = when {
            isOnline == false || isInProgressState || hasTemplates != true -> false
            else -> true
        }

    fun getTemplatesText(context: Context, hasTemplates: Boolean?): String
        = if(hasTemplates == true) context.getString(DetailsStrings.templatesAvailable) else context.getString(DetailsStrings.noTemplatesAvailable)

    fun getSuccessIcon(context: Context, isSuccessIndicatorVisible: Boolean?): Drawable? {
        return if(isSuccessIndicatorVisible == true) ColorResolver.getDrawable(context, IconResources.successIndicator) else null
    }

    fun getScenarioTitle(context: Context, scenario: Scenario?): String {
        return if(scenario != null) context.getString(DetailsStrings.scenarioTitle, scenario.name) else context.getString(DetailsStrings.scenarioTitleFallback)
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return ""
    }

    override fun onCleared() {
        super.onCleared()
        updateJob?.cancel()
    }
}
