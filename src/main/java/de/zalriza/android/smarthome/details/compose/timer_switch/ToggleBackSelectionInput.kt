/*
 * Stateless single-object text-input interceptor that keeps the software keyboard closed for the
 * toggle-back selection field that uses it.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

// Never lets the input method start, so no software keyboard is shown.
@OptIn(ExperimentalComposeUiApi::class)
internal object ToggleBackSelectionInput : PlatformTextInputInterceptor {
	/**
	 * Suspends for as long as the input session lives and never hands the request on to
	 * nextHandler. Cancellation ends it by throwing, so it never returns a value.
	 */
	override suspend fun interceptStartInputMethod(
		request: PlatformTextInputMethodRequest,
		nextHandler: PlatformTextInputSession,
	): Nothing = awaitCancellation()
}
