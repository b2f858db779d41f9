/*
 * Unregisters the given BroadcastListener from its context when Compose disposes the effect that
 * returned this result.
 */
package de.zalriza.android.smarthome.commonviews.compose

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposable(private val context: Context, private val receiver: BroadcastListener) :
        DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
