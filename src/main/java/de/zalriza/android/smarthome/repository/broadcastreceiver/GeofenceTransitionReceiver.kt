/*
 * Receives geofence transitions from Play services through the PendingIntent built by
 * createPendingIntent. For each triggering geofence it queues one ProcessGeofenceEventsWorker job,
 * passing on the event's transition type unchanged.
 */
package de.zalriza.android.smarthome.repository.broadcastreceiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import de.zalriza.android.smarthome.repository.worker.ProcessGeofenceEventsWorker
import logging.LoggerFacade

/**
 * [BroadcastReceiver] which gets called as soon as a matching geofencing [Transition] is detected.
 */
class GeofenceTransitionReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    if (context == null || intent == null) {
      LoggerFacade.logErrorWithTag(tag = "GeofenceTransitionReceiver", message = "Context or intent null")
      return
    }
    // fromIntent returns null for an intent that carries no geofencing event, and such broadcasts
    // are dropped without logging.
    val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return
    if (geofencingEvent.hasError()) {
      LoggerFacade.logErrorWithTag(tag = "GeofenceTransitionReceiver", message = "Error in geofencing event : ${geofencingEvent.errorCode}}")
      return
    }
    LoggerFacade.logVerbose(
      tag = "GeofenceTransitionReceiver",
      message = "Received geofence event with transition ${geofencingEvent.geofenceTransition}"
    )
    // Each requestId must be a decimal Long string, because toLong throws on anything else. An
    // event with three geofences queues three jobs, all with the same transition.
    geofencingEvent.triggeringGeofences!!.forEach { geofence: Geofence ->
      val geofenceId: Long = geofence.requestId.toLong()
      // Enqueue background worker for processing this geofence.
      ProcessGeofenceEventsWorker.enqueueWork(
        context = context,
        geofenceId = geofenceId,
        geofenceTransition = geofencingEvent.geofenceTransition
      )
    }
  }

  companion object {
    internal fun createPendingIntent(context: Context): PendingIntent = Intent(
      context,
      GeofenceTransitionReceiver::class.java
    ).let { geofencingEventIntent ->
      val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // From Android 12 the mutability flag must be given explicitly. It has to be mutable
        // because Play services fills the event data into the intent when it fires.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      } else {
        PendingIntent.FLAG_UPDATE_CURRENT
      }
      // Request code 0 and an intent without action or extras mean every call resolves to the same
      // PendingIntent.
      PendingIntent.getBroadcast(context, 0, geofencingEventIntent, flag)
    }
  }
}
