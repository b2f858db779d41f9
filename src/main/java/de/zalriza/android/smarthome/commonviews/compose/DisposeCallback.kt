/*
 * Ends a disposable effect by first setting the shared flag to false, then running the optional
 * dispose callback, which is skipped when null.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class DisposeCallback(
    private val onDispose: (() -> Unit)?,
    private val flagState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        flagState.value = false
        onDispose?.invoke()
    }
}
