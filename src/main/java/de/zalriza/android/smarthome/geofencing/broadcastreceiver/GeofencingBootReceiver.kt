package de.zalriza.android.smarthome.geofencing.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.zalriza.android.smarthome.geofencing.worker.RegisterGeofencesWorker

/**
 * Receiver for the intent ACTION_BOOT_COMPLETED, triggering the worker to re-register the geofences
 */
class GeofencingBootReceiver : BroadcastReceiver() {
    /**
     * Both parameters are nullable, so the context is checked before use and any other action is
     * ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // After a reboot the system drops registered geofences, so they have to be set up again.
        if (context != null && intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            RegisterGeofencesWorker.enqueue(context)
        }
    }
}
