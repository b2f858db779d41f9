/*
 * View model for DEFAULT mode that asks for a support data id and stores it in its Feedback
 * object. In init it observes its own LiveData: text changes are copied into feedbackData.message,
 * hint and text changes recompute submitEnabled, and state changes recompute visibility. Checking
 * consent moves the state to Pending. onRequestAuthentication checks whether logging is enabled
 * and feeds the answer to onRequestUserPermissionResult. A granted request goes through Loading to
 * either SupportDataRequestSuccessful or Failure; a denied one falls back to Reachable.
 */
package de.zalriza.android.adc.feedback.viewmodel

import androidx.lifecycle.viewModelScope
import app.feedback.Feedback
import app.telbevia.dialog.FeedbackFragment.FeedbackMode
import app.support.FileLogRegistry
import app.tracking.FeedbackTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requests a support data id and stores it in the [Feedback] data object.
 */
class FeedbackWithIdViewModel : FeedbackViewModel() {


    override val feedbackData = Feedback(mode = FeedbackMode.DEFAULT)

    init {
        // Observation in init means every later assignment to these LiveData values triggers the
        // handlers below, including assignments made by the base class.
        feedbackText.observe(lifecycleOwner) {
            onFeedbackTextChanged(it)
        }

        showHint.observe(lifecycleOwner) {
            onEnabledChanged(it)
        }

        viewState.observe(lifecycleOwner) {
            onViewStateChanged(it)
        }
    }

    override fun onRequestAuthentication() {
        viewModelScope.launch(coroutineContext) {
            val success = viewActionHandler.isLoggingEnabled()
            // The check runs on the IO dispatcher; the result is handled on the main thread
            // because the granted branch sets viewState directly.
            withContext(Dispatchers.Main) {
                onRequestUserPermissionResult(success)
            }
        }
    }

    override fun onRequestUserPermissionResult(granted: Boolean) {
        if (granted) {
            // Loading is set on the main thread before the coroutine starts, and
            // onBoxConnectivityChanged will not overwrite it.
            viewState.value = ViewState.Loading
            // Returns the support data id, collects the log files and shows the
            // progress or the id.
            viewModelScope.launch(coroutineContext) {
                // Any Exception from fetching the id, collecting logs or tracking maps to Failure.
                // supportDataId is stored only after log collection has succeeded.
                val nextState = try {
                    val supportDataId = viewActionHandler.getSupportDataId()
                    FileLogRegistry.collectSupportData(supportDataId)
                    feedbackData.supportDataId = supportDataId
                    FeedbackTracker.trackSupportData()
                    ViewState.SupportDataRequestSuccessful(supportDataId)
                } catch (e: Exception) {
                    FeedbackTracker.trackSupportDataFailed()
                    ViewState.Failure
                }

                withContext(Dispatchers.Main) {
                    viewState.value = nextState
                }
            }
        } else {
            viewState.value = ViewState.Reachable
        }
    }

    override fun onConsentRequested() {
        // Only an explicit false is changed; a null value leaves checked untouched.
        if (checked.value == false) {
            checked.value = true
        }
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        checked.value = isChecked
        if (isChecked) {
            // Drops any file uri from an earlier request before the new consent flow starts.
            feedbackData.supportDataFileUri = null
            viewState.value = ViewState.Pending
        } else {
            // Unchecking returns to Reachable whatever the last connectivity result was.
            viewState.value = ViewState.Reachable
        }
    }

    private fun onFeedbackTextChanged(text: String) {
        feedbackData.message = text
        updateSubmitEnabled()
    }

    private fun onViewStateChanged(state: FeedbackViewModel.ViewState) {
        // The state argument is ignored, because updateVisibility reads viewState.value itself.
        updateVisibility()
    }

    private fun onEnabledChanged(enabled: Boolean) {
        updateSubmitEnabled()
    }
}
