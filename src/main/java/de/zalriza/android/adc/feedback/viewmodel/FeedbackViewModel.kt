/*
 * Base view model that holds the feedback form as LiveData: the text, the consent checkbox, the
 * progress and hint flags, the submit flag and a ViewState. requestBoxConnectivity asks
 * viewActionHandler on the IO dispatcher and passes the result back on the main thread to
 * onBoxConnectivityChanged, which may replace viewState. updateVisibility turns viewState into
 * showProgress and showHint, and updateSubmitEnabled combines the text with showHint. The feedback
 * text is saved to and loaded from FeedbackPreferences under a single key. Subclasses supply the
 * Feedback object and the consent handling.
 */
package de.zalriza.android.adc.feedback.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import livedata.LiveEvent
import app.feedback.Feedback
import app.feedback2.FeedbackPreferences
import app.telbevia.dialog.FeedbackFragment.BoxConnectivity
import app.support.SupportDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base view model of the feedback screen.
 */
abstract class FeedbackViewModel : BaseViewModel() {

    /**
     * Must be assigned before requestBoxConnectivity or any subclass coroutine runs; otherwise the
     * lateinit access throws.
     */
    lateinit var viewActionHandler: SupportDataSource

    val feedbackText = MutableLiveData<String>("")
    private val draftMessage = MutableLiveData<String>("")

    val enabled = MutableLiveData(true)
    val checked = MutableLiveData(false)

    private val hasConnectivityError = MutableLiveData(false)
    private val hasPendingRequest = MutableLiveData(false)

    val submitEnabled = MutableLiveData(false)
    val showProgress = MutableLiveData(true)
    val showHint = MutableLiveData(true)

    val supportDataEvent = LiveEvent<String>()

    /**
     * Starts as Unknown, one of the three states that onBoxConnectivityChanged is allowed to
     * replace.
     */
    val viewState = MutableLiveData<ViewState>(ViewState.Unknown)

    private val exceptionHandler = ExceptionHandler()
    /**
     * Work launched with this context runs off the main thread, so it must switch to
     * Dispatchers.Main before it sets any LiveData value.
     */
    protected val coroutineContext = Dispatchers.IO + exceptionHandler

    /**
     * The feedback data.
     */
    abstract val feedbackData: Feedback

    /**
     * Unlike isSupportDataVisible this also rejects Unknown. For example, Unknown is visible but
     * disabled, while Loading is visible and enabled.
     */
    fun isSupportDataEnabled(state: ViewState): Boolean =
        state != ViewState.NotSupported && state != ViewState.Failure && state != ViewState.Unknown &&
                state !is ViewState.Unavailable

    fun isSupportDataVisible(state: ViewState): Boolean =
        state != ViewState.NotSupported && state != ViewState.Failure && state !is ViewState.Unavailable

    fun updateVisibility() {
        // Unknown and Loading show the hint without progress, and the three connectivity results
        // show progress without the hint. Failure, SupportDataRequestSuccessful and Pending clear
        // both.
        when (viewState.value) {
            ViewState.Unknown, ViewState.Loading -> showErrorState()
            ViewState.Reachable -> showConnectedState()
            ViewState.NotSupported -> showConnectedState()

            is ViewState.Unavailable -> showConnectedState()

            else -> resetVisibility()
        }
    }

    private fun resetVisibility() {
        showProgress.value = false
        showHint.value = false
    }

    private fun showConnectedState() {
        showProgress.value = true
        showHint.value = false
        // Entering a connected state also unchecks the consent box.
        checked.value = false
    }

    private fun showErrorState() {
        showProgress.value = false
        showHint.value = true
    }

    fun loadFeedbackText(context: Context, defaultMessage: String) {
        // A stored non-empty text wins. Otherwise defaultMessage is used: for example, a stored ""
        // or a missing key with an empty current value both give defaultMessage.
        feedbackText.value = FeedbackPreferences.getFeedbackPreferences(context)
                .getString(KEY_FEEDBACK_TEXT, feedbackText.value)
                ?.takeIf { it.isNotEmpty() }
                ?: defaultMessage
    }

    /**
     * Called as a result after [requestBoxConnectivity] has been executed.
     */
    fun onBoxConnectivityChanged(boxConnectivity: BoxConnectivity) {
        // The when covers every BoxConnectivity value, so adding a value requires a new mapping
        // here.
        val newState = when (boxConnectivity) {
            BoxConnectivity.REACHABLE -> ViewState.Reachable
            BoxConnectivity.REACHABLE_VIA_HOMENETWORK -> ViewState.Unavailable(onlyLocallyAllowed = true)
            BoxConnectivity.NOT_REACHABLE -> ViewState.Unavailable(onlyLocallyAllowed = false)
            BoxConnectivity.NOT_SUPPORTED -> ViewState.NotSupported
            BoxConnectivity.UNKNOWN -> ViewState.Unknown
        }

        // Only Unavailable, Reachable and Unknown are overwritten. Loading, Pending, Failure,
        // SupportDataRequestSuccessful and NotSupported stay as they are, so a late connectivity
        // result cannot interrupt a support data request.
        when (viewState.value) {
            is ViewState.Unavailable, ViewState.Reachable, ViewState.Unknown ->
                viewState.value = newState

            else -> {
                // Do not update the status
            }
        }
    }

    open fun onRequestAuthentication() {
        // Do nothing
    }

    open fun onRequestUserPermissionResult(granted: Boolean) {
        // Do nothing
    }

    abstract fun onCheckedChanged(isChecked: Boolean)
    abstract fun onConsentRequested()

    fun fireSupportDataEvent() {
        // The event carries no data (its observer takes a non-null String and only opens the log).
        supportDataEvent.value = ""
    }

    fun requestBoxConnectivity() {
        // The lookup runs on IO, and the result is applied on Main because
        // onBoxConnectivityChanged sets viewState.value.
        viewModelScope.launch(coroutineContext) {
            val boxConnectivity = viewActionHandler.getSupportInfo()
            withContext(Dispatchers.Main) { onBoxConnectivityChanged(boxConnectivity) }
        }
    }

    fun saveFeedbackText(context: Context, message: String) {
        FeedbackPreferences.getFeedbackPreferences(context).edit().apply {
            putString(KEY_FEEDBACK_TEXT, message)
            // Inside the scope function this resolves to SharedPreferences.Editor.apply, which
            // commits asynchronously.
            apply()
        }
    }

    fun updateSubmitEnabled() {
        // Text "abc" with showHint false gives true; empty text, or showHint true or null, gives
        // false.
        submitEnabled.value = !feedbackText.value.isNullOrEmpty() && showHint.value == false
    }

    /**
     * The view controller state of the [FeedbackViewModel].
     */
    sealed class ViewState {

        object Reachable : ViewState()

        object NotSupported : ViewState()

        data class Unavailable(val onlyLocallyAllowed: Boolean) : ViewState()

        object Failure : ViewState()

        data class SupportDataRequestSuccessful(val supportDataId: String) : ViewState()

        object Unknown : ViewState()

        object Loading : ViewState()

        object Pending : ViewState()
    }

    /**
     * Rethrows any uncaught exception from coroutines launched with coroutineContext instead of
     * handling it.
     */
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            throw exception
        }
    }

    companion object {
        private const val KEY_FEEDBACK_TEXT = "feedbackText"
    }
}
