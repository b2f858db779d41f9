/*
 * Detail view model for a color template. It saves the template through the repository, observes
 * the returned Resource stream and maps its status to an updating flag, a success indicator that
 * hides itself after five seconds, and a save-failed message. setTemplate resets the indicator,
 * cancels a pending hide, switches the observed source and then posts a refresh event. It also
 * formats title, subtitle and success icon, and combines its flags into whether the action button
 * is enabled. It reports that it handles no errors and returns an empty error message.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.automation.Template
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

class TemplateDetailsViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    identifier: String
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    DeviceType.TEMPLATE
) {
    /** @see DetailsViewModel.getMessage */
    override fun getMessage(context: Context, error: ErrorInfo?): String = String()

    /** @see DetailsViewModel.handlesError */
    override fun handlesError(error: ErrorInfo?) = false

    /**
     * Starts false, becomes true on Loading and false again on Success or Error; postValue lets
     * status arrive off the main thread.
     */
    private val _isUpdating = MutableLiveData<Boolean>().apply { value = false }
    val isUpdating: LiveData<Boolean> get() = _isUpdating
    /**
     * Whether the template has nothing to apply (isPlain: no devices, rules or functions); the
     * layout hands it to isActionEnabled as hasNoDevicesOrFunctions. Starts false until a template
     * update arrives.
     */
    val isOnline = MutableLiveData<Boolean>().apply { value = false }

    // Success indicator visibility state
    private val _successIndicatorVisible = MutableLiveData<Boolean>().apply { value = false }
    val successIndicatorVisible: LiveData<Boolean> get() = _successIndicatorVisible
    /**
     * Holds the pending job that hides the success indicator; it is cancelled on a new save and in
     * onCleared so an old timer cannot hide a newer indicator.
     */
    private var requestStatusJob: Job? = null

    private var currentResourceSource: LiveData<Resource<Long>>? = null
    /**
     * A single observer instance, so setResourceSource can detach exactly the one it attached.
     */
    private val resourceObserver = Observer<Resource<Long>>(::updateRequestStatus)

    init {
        loadDeviceDetails()
    }

    /**
     * Detaches from the previous save's stream before attaching the new one, so an older request
     * cannot keep driving the flags; passing null only detaches.
     */
    private fun setResourceSource(value: LiveData<Resource<Long>>?) {
        // Remove previous observer
        currentResourceSource?.removeObserver(resourceObserver)

        // Observe new
        value?.observe(lifecycleOwner, resourceObserver)
        currentResourceSource = value
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending hide so it does not post after the model is cleared.
        requestStatusJob?.cancel()
    }

    private fun updateRequestStatus(resource: Resource<Long>?) {
        // A null resource or a null status leaves every flag unchanged.
        when (resource?.status) {
            is ResourceState.Loading -> {
                _isUpdating.postValue(true)
            }

            is ResourceState.Success -> {
                _isUpdating.postValue(false)
                _successIndicatorVisible.postValue(true)
                // Example: a Success shows the indicator at once and hides it 5000 ms later unless
                // setTemplate or onCleared cancels the job first.
                requestStatusJob = viewModelScope.launch {
                    delay(5000)
                    _successIndicatorVisible.postValue(false)
                }
            }

            is ResourceState.Error -> {
                _isUpdating.postValue(false)
                (template.value as Template?)?.also {
                    messageEvent.postValue(TextResource(DetailsStrings.templateSaveFailed, it.label))
                }
            }

            null -> {}
        }
    }

    /**
     * Get the template title
     */
    fun getTemplateTitle(context: Context, template: Template?): String {
        return if (template != null) {
            context.getString(DetailsStrings.templateTitle, template.label)
        } else {
            context.getString(DetailsStrings.templateTitleEmpty)
        }
    }

    /**
     * Get the template subtitle
     */
    fun getTemplateSubtitle(context: Context, template: Template?): String {
        // The order of the checks matters: a template that is both functional and has members gets
        // the functional subtitle, and a null template gets the members subtitle.
        return when {
            template == null -> context.getString(DetailsStrings.templateSubtitleMembers)
            template.isFunctional -> context.getString(DetailsStrings.templateSubtitleFunctional)
            template.hasMembers -> context.getString(DetailsStrings.templateSubtitleMembers)
            else -> context.getString(DetailsStrings.templateSubtitleOther)
        }
    }

    /**
     * Get the success icon
     */
    fun getSuccessIcon(context: Context, isSuccessIndicatorVisible: Boolean?): Drawable? {
        // A null visibility is treated as hidden.
        return if (isSuccessIndicatorVisible == true) {
            ColorResolver.getDrawable(context, IconResources.successIndicator)
        } else {
            null
        }
    }

    /**
     * Determine if the action button should be enabled
     */
    fun isActionEnabled(isOnline: Boolean?, isInProgressState: Boolean, hasNoDevicesOrFunctions: Boolean): Boolean {
        // Only an explicit false disables for isOnline, so (null, false, false) gives true; being
        // in progress or having nothing to apply also disables.
        return when {
            isOnline == false -> false
            isInProgressState -> false
            hasNoDevicesOrFunctions -> false
            else -> true
        }
    }

    fun setTemplate(template: Template?) {
        // A null template is ignored without resetting the indicator or starting a save.
        template ?: return

        // Reset success indicator for a new request
        _successIndicatorVisible.postValue(false)
        requestStatusJob?.cancel()

        // Save the template to api
        setResourceSource(smartHomeRepository.saveColorTemplate(template))

        // Posted right after the save starts, not when it finishes.
        refreshEvent.postValue(Unit)
    }

    /**
     * Uses setValue, so unlike the postValue calls it must run on the main thread.
     */
    override fun handleTemplateUpdate(template: Template?) {
        super.handleTemplateUpdate(template)
        // No template, or a plain one, leaves nothing to apply.
        isOnline.value = (if (template != null) template.isPlain else true)
    }
}
