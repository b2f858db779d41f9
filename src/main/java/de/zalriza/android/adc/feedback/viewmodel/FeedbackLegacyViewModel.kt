/*
 * Keeps a legacy-mode Feedback form in sync with inherited LiveData, refreshing the message,
 * submit state and visibility as they change. Checking support data fetches a URI asynchronously.
 */
package de.zalriza.android.adc.feedback.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.feedback.Feedback
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.telbevia.dialog.FeedbackFragment

class FeedbackLegacyViewModel : FeedbackViewModel() {

    private val formState = Feedback(FeedbackFragment.FeedbackMode.LEGACY)

    private var supportDataJob: Job? = null

    init {
        feedbackText.observe(lifecycleOwner) { updateSupportDataUrl(it) }
        showHint.observe(lifecycleOwner) { onSupportDataToggled(it) }
        viewState.observe(lifecycleOwner) { onAttachmentSelected(it) }
    }

    override val feedbackData: Feedback
        get() = formState

    private fun updateSupportDataUrl(message: String) {
        feedbackData.message = message
        updateSubmitEnabled()
    }

    private fun onSupportDataToggled(checked: Boolean?) {
        updateSubmitEnabled()
    }

    private fun onAttachmentSelected(state: ViewState) {
        updateVisibility()
    }

    /**
     * The previous fetch is cancelled first, so a slower earlier request cannot overwrite a newer
     * choice. Unchecking clears the file at once.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        supportDataJob?.cancel()
        if (!isChecked) {
            feedbackData.supportDataFileUri = null
            checked.value = false
            return
        }
        supportDataJob = viewModelScope.launch(dispatcher) {
            val uri = viewActionHandler.getSupportUri()
            // If the job was cancelled during the fetch, it stops here before writing any state.
            ensureActive()
            // Uri.EMPTY counts as no file, so the checkbox reverts to false.
            feedbackData.supportDataFileUri = if (uri == Uri.EMPTY) null else uri
            checked.value = feedbackData.supportDataFileUri != null
        }
    }

    override fun onConsentRequested() {
        // A null value stays null.
        checked.value = checked.value?.not()
    }
}
