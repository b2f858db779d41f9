package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

// Never forwards input method requests, so the date field does not open the keyboard
@OptIn(ExperimentalComposeUiApi::class)
internal object InputMethodInterceptor : PlatformTextInputInterceptor {

    override suspend fun interceptStartInputMethod(
        request: PlatformTextInputMethodRequest,
        nextHandler: PlatformTextInputSession
    ): Nothing {
        // Suspends until the session is cancelled and never calls the next handler, so no keyboard
        // opens for the field.
        awaitCancellation()
    }
}
