package de.zalriza.android.smarthome.commonviews.compose

import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * Registers a receiver for systemAction while this composable is in the composition and
 * unregisters it when it leaves or the keys change.
 */
@Composable
fun SystemBroadcastReceiver(
    systemAction: String,
    onSystemEvent: (intent: Intent?) -> Unit,
    flags: Int? = null,
) {
    // Grab the current context in this part of the UI tree
    val context = LocalContext.current

    // Safely use the latest onSystemEvent lambda passed to the function
    val currentOnSystemEvent = rememberUpdatedState(onSystemEvent)

    // Keyed on context and action only, so a change to flags alone keeps the existing
    // registration.
    DisposableEffect(context, systemAction) {
        // Create an intent-filter for the provided action
        val intentFilter = IntentFilter(systemAction)

        // Set the receiver for the provided action using the currentOnSystemEvent
        val receiver = BroadcastListener(currentOnSystemEvent)

        // Register the receiver using the context and the intent-filter
        if (flags != null)
            // The flags overload is used only when flags are given; otherwise the two-argument
            // overload registers without them.
            context.registerReceiver(receiver, intentFilter, flags)
        else
            context.registerReceiver(receiver, intentFilter)

        // When the effect leaves the Composition,
        // remove the receiver from the context
        ReceiverDisposable(context, receiver)
    }
}
