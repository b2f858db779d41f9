package de.zalriza.android.smarthome.details.viewmodel

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.PresetType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.automation.Template
import app.automation.SmartHomeDevice2
import app.automation.TextResource
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import connection.ConnectionStateDetector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade

internal class TemplateItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    private val templateId: String,
    boxId: Long,
    private val onApplyTemplateFailed: (TextResource) -> Unit,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    BaseDetailsViewModel(boxId, connectionStateDetector) {

    // we store the data source of the last request and manually remove the observer from it
    // when a new request is started.
    private var currentSource: LiveData<Resource<Long>>? = null
    private val updateObserver = Observer<Resource<Long>?> { resource: Resource<Long>? ->
        updateRequestStatus(
            resource
        )
    }

    // this is a simple, constant value and can be expressed as LiveData already in the constructor.
    val template: LiveData<Template?>

    // the loading and success indicators are set manually from the status of the current source,
    // so they have to be MutableLiveData.
    private val loadingIndicator = MutableLiveData<Boolean?>()
    private val successIndicator = MutableLiveData<Boolean?>()
    val loadingIndicatorVisible: LiveData<Boolean?>
        get() = loadingIndicator

    val successIndicatorVisible: LiveData<Boolean?>
        get() = successIndicator

    // A job for awaiting the halt of the success indicator
    private var statusJob: Job? = null

    /**
     * postValue delivers later, so observers briefly see no value; the flags are both false by the
     * time the first status arrives.
     */
    init {
        template = smartHomeRepository.getColorTemplateLiveData(templateId)
        loadingIndicator.postValue(false)
        successIndicator.postValue(false)
    }

    private fun trackPresetForDevices(devices: List<SmartHomeDevice2>?) {
        // No event is tracked when the template has no devices or the lookup returns null.
        if (devices.isNullOrEmpty().not()) {
            // Heating if there is at least a thermostat
            val containsThermostat =
                devices.orEmpty().any { it.isThermostat }

            if (containsThermostat) {
                AnalyticsTracker.trackApplyPreset(PresetType.HEATING)
            } else {
                AnalyticsTracker.trackApplyPreset(PresetType.PLUG)
            }
        }
    }

    /**
     * The old source is detached before the new one is attached, so a late status from an earlier
     * apply request can no longer drive the indicators of the current one.
     */
    private fun setUpdateSource(value: LiveData<Resource<Long>>?) {
        currentSource?.removeObserver(updateObserver)
        value?.observe(lifecycleOwner, updateObserver)
        currentSource = value
    }

    /**
     * Updates the loading and success indicators according to the status of the given resource.
     *
     * @param resource The resource to evaluate
     */
    private fun updateRequestStatus(resource: Resource<Long>?) {
        val resourceStatus = resource?.status
        if (resourceStatus is ResourceState.Loading) {
            loadingIndicator.value = true
        } else if (resourceStatus is ResourceState.Success) {
            loadingIndicator.value = false
            with(successIndicator) {
                value = true
                // Each success starts its own hide job and cancels the earlier one, so only the
                // latest success hides the indicator after its five seconds.
                statusJob?.cancel()
                statusJob = viewModelScope.launch {
                // Delay logic, hide indicator after 5 seconds
                delay(SUCCESS_INDICATOR_DELAY_MILLIS)
                successIndicator.value = false
                }
            }
        } else if (resourceStatus is ResourceState.Error) {
            loadingIndicator.value = false
            successIndicator.value = false
            // No error message is raised when the template has not been loaded, because the
            // message needs its label.
            template.value?.let {
                onApplyTemplateFailed.invoke(
                    TextResource(
                        DetailsStrings.template_apply_error,
                        it.label
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending hide so it cannot write to the indicator after the model is gone.
        statusJob?.cancel()
    }

    fun isApplyEnabled(isDeviceOnline: Boolean?, affectsNothing: Boolean?): Boolean =
        isDeviceOnline == true && affectsNothing != null && !affectsNothing

    fun isIdle(isLoadingIndicatorVisible: Boolean, isSuccessIndicatorVisible: Boolean): Boolean =
        !isLoadingIndicatorVisible && !isSuccessIndicatorVisible

    fun onClick() {
        val value = template.value
        if (value == null) {
            // the template live data may not have a value yet if it has not been loaded, so
            // there is nothing to save.
            LoggerFacade.logDebug(
                "TemplateItemViewModel",
                "user wanted to apply template $templateId " + "before we could load the template live data."
            )
            return
        }

        // The indicators follow the save request from here on; the device lookup for tracking runs
        // on the IO dispatcher, so it does not block the main thread.
        setUpdateSource(smartHomeRepository.saveColorTemplate(value))
        viewModelScope.launch {
            withContext(ioDispatcher) {
                trackPresetForDevices(smartHomeRepository.getDevicesInTemplate(templateId))
            }
        }
        // The click event is sent even while the save request is still running, so it does not
        // signal success.
        getEvents().value = Unit
    }

    fun resetSuccessIndicator() {
        // Only a finished successful request can be reset; during loading or after an error the
        // indicator is already false and nothing is cancelled.
        if (currentSource?.value?.status is ResourceState.Success) {
            successIndicator.value = false
            statusJob?.cancel()
        }
    }

    companion object {
        private const val SUCCESS_INDICATOR_DELAY_MILLIS: Long = 5000
    }
}
