/*
 * Backs one scenario card: it exposes the scenario as repository LiveData, applies it through
 * saveColorTemplate, and turns the request's Resource states into loading and success flags for
 * the view. Each apply swaps the observed request LiveData, so only the latest request drives the
 * flags. A success keeps the checkmark flag on for a fixed delay via a coroutine job, and an error
 * reports a TextResource carrying the scenario's name through the failure callback. The remaining
 * functions derive summary text and enabled or idle state from values the view passes in.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.automation.Scenario
import app.automation.PresenceState
import app.automation.TextResource
import connection.ConnectionStateDetector
import app.repository.SmartHomeRepository
import app.resourceids.PluralResources
import app.resourceids.SectionTitles
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScenarioItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    scenarioId: String,
    boxId: Long,
    private val onApplyScenarioFailed: (TextResource) -> Unit,
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    val scenario = smartHomeRepository.getScenarioLiveData(scenarioId)
    private val _loadingIndicator = MutableLiveData(false)
    val loadingIndicator: LiveData<Boolean>
        get() = _loadingIndicator
    private val _successIndicator = MutableLiveData(false)
    val successIndicator: LiveData<Boolean>
        get() = _successIndicator

    private var statusJob: Job? = null

    /**
     * The setter detaches the observer from the previous request before attaching it to the new
     * one, so an older request can no longer change the indicators; it observes with the inherited
     * lifecycleOwner.
     */
    private var currentRequestSource: LiveData<Resource<Long>>? = null
        set(value) {
            field?.removeObserver(requestStatusObserver)
            value?.observe(lifecycleOwner, requestStatusObserver)
            field = value
        }

    private val requestStatusObserver = Observer<Resource<Long>> { resource ->
        when (resource?.status) {
            is ResourceState.Loading -> {
                _loadingIndicator.value = true
            }
            is ResourceState.Success -> {
                _loadingIndicator.value = false
                _successIndicator.value = true

                // Cancelling the earlier timer first means a second success restarts the countdown
                // instead of an older job clearing the checkmark early.
                statusJob?.cancel()
                statusJob = viewModelScope.launch {
                    delay(CHECKMARK_LABEL_BLINK_DELAY)
                    _successIndicator.value = false
                }
            }
            is ResourceState.Error -> {
                _loadingIndicator.value = false
                _successIndicator.value = false
                // The failure message is sent only if the scenario LiveData currently holds a
                // value; otherwise the error just clears both flags.
                scenario.value?.let { scenario ->
                    onApplyScenarioFailed.invoke(
                        TextResource(SectionTitles.SCENARIO_APPLY_FAILED, scenario.name)
                    )
                }
            }
            null -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        statusJob?.cancel()
    }

    fun applyScenario(scenario: Scenario?) {
        scenario ?: return
        currentRequestSource = smartHomeRepository.saveColorTemplate(scenario.source)
        // Emits Unit on the inherited events LiveData each time an apply is started.
        getEvents().value = Unit
    }

    fun resetSuccessIndicator() {
        // Acts only when the latest request has already succeeded, hiding the checkmark early and
        // stopping its timer; while loading, after an error or with no request, nothing changes.
        val status = currentRequestSource?.value?.status
        if (status is ResourceState.Success) {
            _successIndicator.value = false
            statusJob?.cancel()
        }
    }

    fun getScenarioSummary(scenario: Scenario?, context: Context): String {
        if (scenario == null) return ""
        val scenarioActionsCount = scenario.items.size
        // Both branches pick the off text for COMING or LEAVING presence and the on text
        // otherwise, e.g. 3 items with LEAVING gives the off plural with count 3, while 0 items
        // with LEAVING gives the off empty text.
        return if (scenarioActionsCount > 0) {
            val scenarioTextRes = if (scenario.presence == PresenceState.COMING ||
                scenario.presence == PresenceState.LEAVING) {
                PluralResources.SCENARIO_OFF_PLURAL
            } else {
                PluralResources.SCENARIO_ON_PLURAL
            }
            context.resources.getQuantityString(
                scenarioTextRes,
                scenarioActionsCount,
                scenarioActionsCount
            )
        } else {
            val emptyScenarioTextRes = if (scenario.presence == PresenceState.COMING ||
                scenario.presence == PresenceState.LEAVING) {
                SectionTitles.SCENARIO_OFF_EMPTY
            } else {
                SectionTitles.SCENARIO_ON_EMPTY
            }
            context.resources.getString(emptyScenarioTextRes)
        }
    }

    /**
     * A null hasTemplates counts as false, so templates are available only when online and the
     * flag is explicitly true.
     */
    fun isTemplateAvailable(
        isOnline: Boolean,
        hasTemplates: Boolean?,
    ): Boolean = isOnline && hasTemplates == true

    /**
     * The card is idle only when neither indicator shows, so during the success delay it is not
     * idle.
     */
    fun isIdle(isLoadingIndicatorVisible: Boolean, isSuccessIndicatorVisible: Boolean): Boolean {
        return !isLoadingIndicatorVisible && !isSuccessIndicatorVisible
    }

    companion object {
        // How long the success checkmark stays visible after a scenario was applied.
        private const val CHECKMARK_LABEL_BLINK_DELAY = 5000L
    }
}
