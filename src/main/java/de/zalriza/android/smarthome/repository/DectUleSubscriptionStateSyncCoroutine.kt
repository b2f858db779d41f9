/*
 * Runnable that reports through shared reference cells: it stores the box's mapped discovery
 * state, or records the caught exception.
 */
package de.zalriza.android.smarthome.repository

import app.smarthome3.AinState
import app.smarthome3.toDiscoveryResult
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref.ObjectRef

internal class DectUleSubscriptionStateSyncCoroutine(
    private val state: ObjectRef<AinState?>,
    private val telbeViaClient: FritzClient,
    private val exception: ObjectRef<Exception?>
): Runnable {
    override fun run() {
        try {
            state.element = telbeViaClient.deviceService.getDiscoveryState().toDiscoveryResult()
        } catch (e: Exception) {
            exception.element = e
            // Cleared so a caller never sees an earlier state next to a new exception.
            state.element = null
        }
    }
}
