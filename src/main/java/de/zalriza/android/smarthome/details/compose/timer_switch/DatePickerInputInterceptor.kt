/*
 * Keeps wrapped text fields from ever getting a platform input session.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

// Never starts a text input session, so no keyboard is shown.
@OptIn(ExperimentalComposeUiApi::class)
internal object DatePickerInputInterceptor : PlatformTextInputInterceptor {
    /**
     * awaitCancellation only ends by throwing on cancellation, hence the Nothing return type;
     * nextHandler is never used, so the request stops here.
     */
    override suspend fun interceptStartInputMethod(
        request: PlatformTextInputMethodRequest,
        nextHandler: PlatformTextInputSession,
    ): Nothing = awaitCancellation()
}
