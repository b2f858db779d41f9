package de.zalriza.android.smarthome.network.boxconnection

import app.automation.TelbeVia2
import connection.ConnectionStateDetector

/**
 * Detects connection states for [TelbeVia2]s and returns such via a [LiveData].
 */
interface BoxConnectionStateDetector : ConnectionStateDetector {

    /**
     * Stops monitoring a connection that was started before.
     */
    fun stopMonitoring(telbeViaId: Long)

    /**
     * Prepares a connection monitoring process again that was previously stopped.
     */
    fun resetConnectionState(telbeViaId: Long)

    /**
     * Executes an additional connection-state check for the given [TelbeVia2].
     */
    fun checkConnection(telbeVia: TelbeVia2)
}
