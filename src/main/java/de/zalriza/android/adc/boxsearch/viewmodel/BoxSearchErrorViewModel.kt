package de.zalriza.android.adc.boxsearch.viewmodel

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zalriza.android.smarthome.R
import livedata.LiveEvent

/**
 * State of the box search error screen, shared by the fragments of the search activity: the
 * search posts an error scenario, the screen shows its texts, and the buttons report back.
 */
class BoxSearchErrorViewModel : ViewModel() {

    /** The screens the error scenarios lead to when the user confirms. */
    enum class BoxSearchScreen {
        NONE,
        NO_WLAN,
        CONNECTION_INTERRUPTED,
        CONNECTION_LIMITED,
        NO_BOX,
    }

    enum class BoxSearchState(val screen: BoxSearchScreen) {
        NO_BOX_FOUND(BoxSearchScreen.NO_BOX),
        NO_BOX_FOUND_AFTER_ONBOARDING(BoxSearchScreen.NO_BOX),
        WIFI_DISABLED(BoxSearchScreen.NO_WLAN),
        WIFI_DISABLED_AFTER_ONBOARDING(BoxSearchScreen.NO_WLAN),
        WIFI_LOST_DURING_SEARCH(BoxSearchScreen.NO_WLAN),
        CONNECTION_LOST_DURING_LOGIN(BoxSearchScreen.CONNECTION_INTERRUPTED),
        CONNECTION_LIMITED(BoxSearchScreen.CONNECTION_LIMITED),
    }

    private var errorScenario: BoxSearchState? = null

    val title = MutableLiveData<Int>()
    val subtitle = MutableLiveData<Int>()
    val logo = MutableLiveData(R.drawable.box_search_error_logo)
    val buttonLabel = MutableLiveData(R.string.box_search_error_retry)
    val buttonsVisible = MutableLiveData(false)

    /** The scenario the user confirmed on the error screen. */
    val screenState = LiveEvent<BoxSearchState>()
    val snackbarMessage: LiveData<Int?> = MutableLiveData()
    val showBoxIpInput = LiveEvent<Unit>()
    val showOnboardingEvent = LiveEvent<Unit>()

    fun setErrorScenario(errorScenario: BoxSearchState) {
        this.errorScenario = errorScenario
        when (errorScenario.screen) {
            BoxSearchScreen.NO_WLAN -> show(R.string.box_search_error_no_wifi_title, R.string.box_search_error_no_wifi_text)
            BoxSearchScreen.CONNECTION_INTERRUPTED ->
                show(R.string.box_search_error_interrupted_title, R.string.box_search_error_interrupted_text)
            BoxSearchScreen.CONNECTION_LIMITED ->
                show(R.string.box_search_error_limited_title, R.string.box_search_error_limited_text)
            BoxSearchScreen.NO_BOX, BoxSearchScreen.NONE ->
                show(R.string.box_search_error_no_box_title, R.string.box_search_error_no_box_text)
        }
        // Entering the address by hand and the guided setup are offered only when no box was found.
        buttonsVisible.value = errorScenario.screen == BoxSearchScreen.NO_BOX
    }

    private fun show(@StringRes titleId: Int, @StringRes subtitleId: Int) {
        title.value = titleId
        subtitle.value = subtitleId
    }

    fun getButtonText(@StringRes label: Int, context: Context): String = context.getString(label)

    fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        screenState.value = errorScenario
    }

    fun onFooterClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showBoxIpInput.value = Unit
    }

    fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showOnboardingEvent.value = Unit
    }
}
