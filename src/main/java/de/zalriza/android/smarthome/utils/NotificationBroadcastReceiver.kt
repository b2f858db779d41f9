/*
 * Handles the deletion broadcast for a notification. Intents with any other action are ignored;
 * otherwise the receipt is logged and the pending events stored under the extra's key are cleared
 * through NotificationHelper.
 */
package de.zalriza.android.smarthome.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.LoggerFacade

/**
 * Clears the pending events of a notification when that notification was deleted.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_NOTIFICATION_DELETED = "ACTION_NOTIFICATION_DELETED"
        const val EXTRA_NOTIFICATION_KEY = "EXTRA_NOTIFICATION_KEY"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_NOTIFICATION_DELETED == intent.action) {
            val notificationKey = intent.getStringExtra(EXTRA_NOTIFICATION_KEY)
            LoggerFacade.instance.logText("Broadcast to delete notification received")
            // An intent without the key is still logged but clears nothing.
            if (null != notificationKey) {
                NotificationHelper.getInstance(context).clearPendingEvents(notificationKey)
            }
        }
    }
}
