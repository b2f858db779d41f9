/*
 * Handles the retry tap on a geofence notification. createPendingIntent packs the notification
 * tag, geofence id, transition type and action ids into a broadcast intent. onReceive reads them
 * back, dismisses the notification and passes the ids to ProcessGeofenceEventsWorker. Both methods
 * share the extra keys, so a key renamed in one must be renamed in the other.
 */
package de.zalriza.android.smarthome.repository.broadcastreceiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.zalriza.android.smarthome.repository.worker.ProcessGeofenceEventsWorker
import de.zalriza.android.smarthome.utils.NotificationHelper
import logging.LoggerFacade

/**
 * BroadcastReceiver that retries to call triggerAction and deletes the current notification.
 */
class GeofenceNotificationRetryReceiver : BroadcastReceiver() {

    /**
     * The notification is cancelled before the extras are checked, so it disappears even when the
     * retry is then abandoned for missing data.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            LoggerFacade.logErrorWithTag(tag = "GeofenceNotificationRetryReceiver", message = "Context or intent null, stop processing")
            return
        }
        // dismiss notification
        intent.extras?.getString("notification_tag")?.let { notificationTag ->
            NotificationHelper.getInstance(context).cancelGeofenceNotification(notificationTag)
        }
        // check if we have all required information
        val geofenceId: Long = intent.extras?.getLong("geofence_id") ?: run {
            LoggerFacade.logVerbose(tag = "GeofenceNotificationRetryReceiver", message = "No geofence id passed, stop processing")
            return
        }
        val transitionType: Int = intent.extras?.getInt("transition_type") ?: run {
            LoggerFacade.logVerbose(tag = "GeofenceNotificationRetryReceiver", message = "No transition type passed, stop processing")
            return
        }
        // takeIf treats a present but empty list like a missing one, so the worker is never queued
        // with zero actions.
        val triggerActionIds: List<String> = intent.extras?.getStringArrayList("action_id_list")?.takeIf { it.isNotEmpty() } ?: run {
            LoggerFacade.logVerbose(tag = "GeofenceNotificationRetryReceiver", message = "Action list not passed or empty, stop processing")
            return
        }
        LoggerFacade.logVerbose(tag = "GeofenceNotificationRetryReceiver", message = "Retry triggering ${triggerActionIds.size} action(s) of geofence with id $geofenceId and transition type $transitionType")
        // retry triggering the action
        ProcessGeofenceEventsWorker.enqueueWork(
            context = context,
            geofenceId = geofenceId,
            geofenceTransition = transitionType,
            maxRetries = 0, // a retry started by the user is not retried again
            actionIds = triggerActionIds
        )
    }

    companion object {
        internal fun createPendingIntent(
            context: Context,
            notificationTag: String,
            geofenceId: Long,
            geofenceTransition: Int,
            actionIds: List<String>
        ): PendingIntent {
            return Intent(context, GeofenceNotificationRetryReceiver::class.java).apply {
                // Setting the action to the tag makes intents for different notifications unequal
                // under Intent.filterEquals. The request code is always 0 and no update flag is
                // set, so two notifications with the same action would otherwise share one
                // PendingIntent, and the second would carry the first one's extras.
                action = notificationTag
                putExtra("notification_tag", notificationTag)
                putExtra("geofence_id", geofenceId)
                putExtra("transition_type", geofenceTransition)
                // The list is copied into an ArrayList because putStringArrayListExtra accepts
                // only that type, whatever List the caller passed.
                putStringArrayListExtra("action_id_list", ArrayList(actionIds))
            }.let { notificationIntent ->
                val flag = PendingIntent.FLAG_IMMUTABLE
                // FLAG_IMMUTABLE means whoever holds the PendingIntent cannot alter these extras
                // before delivery.
                PendingIntent.getBroadcast(context, 0, notificationIntent, flag)
            }
        }
    }
}
