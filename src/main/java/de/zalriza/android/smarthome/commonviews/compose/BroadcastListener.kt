/*
 * Forwards each received broadcast intent to whatever callback the Compose State holds at that
 * moment, so the callback can change without re-registering.
 */
package de.zalriza.android.smarthome.commonviews.compose

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

class BroadcastListener(private val onSystemEvent: State<(intent: Intent?) -> Unit>) :
        BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) = onSystemEvent.value(intent)
}
