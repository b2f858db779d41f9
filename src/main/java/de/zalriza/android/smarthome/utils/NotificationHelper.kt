/*
 * Builds and posts the app's notifications on a set of fixed channels, with the instance obtained
 * through the SingletonHolder companion. createNotificationChannels should run before posting so
 * the channel ids used by the notify methods exist. Each notification is keyed by a string tag
 * plus a NotificationType ordinal, so posting the same pair again replaces the earlier one and
 * cancel removes it. Switch events are collected per box in a map shared by the class and
 * re-posted as one growing inbox notification. Its delete intent carries the key so the list can
 * be dropped with clearPendingEvents.
 */
package de.zalriza.android.smarthome.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getSystemService
import app.common.SingletonHolder
import de.zalriza.android.smarthome.utils.NotificationHelper.Companion.NotificationType

/**
 * The constructor is private; instances come from the companion, which is given the constructor
 * reference.
 */
class NotificationHelper private constructor(private val context: Context) {
    /**
     * Extras are not part of Intent equality, so the key's hash is used as the request code to
     * keep a separate PendingIntent per key. FLAG_CANCEL_CURRENT replaces only that key's previous
     * intent.
     */
    private fun createDeleteIntent(key: String): PendingIntent {
        val intent =
            Intent(context, NotificationBroadcastReceiver::class.java).apply {
                putExtra("EXTRA_NOTIFICATION_KEY", key)
                action = "ACTION_NOTIFICATION_DELETED"
            }
        return PendingIntent.getBroadcast(
            context,
            key.hashCode(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Only notifyBoxMigration reads this flag; every other notify method posts regardless of it.
     */
    private var enabled = true

    /**
     * The !! throws if the NotificationManager service cannot be obtained from the context.
     */
    fun createNotificationChannels() {
        (
            getSystemService(
                context,
                NotificationManager::class.java,
            )!!
        ).run {
            // Removes the channel with id "foreground", which none of the notify methods here
            // posts to.
            deleteNotificationChannel("foreground")
            // Re-creating a channel id that already exists does not reset the user's settings for
            // it, so this sequence can run on every start.
            createChannel(
                this,
                "warnings",
                context.getString(R.string.notification_channel_warnings_title),
                context.getString(R.string.notification_channel_warnings_description),
                NotificationManager.IMPORTANCE_HIGH,
                showBadge = true,
            )
            createChannel(
                this,
                "custom_messages",
                context.getString(R.string.notification_channel_custom_messages_title),
                context.getString(R.string.notification_channel_custom_messages_description),
                NotificationManager.IMPORTANCE_HIGH,
                showBadge = true,
            )
            createChannel(
                this,
                "telbevia",
                context.getString(R.string.notification_channel_telbevia_title),
                context.getString(R.string.notification_channel_telbevia_description),
                NotificationManager.IMPORTANCE_HIGH,
                showBadge = true,
            )
            createChannel(
                this,
                "geofencing",
                context.getString(R.string.notification_channel_geofencing_title),
                context.getString(R.string.notification_channel_geofencing_description),
                NotificationManager.IMPORTANCE_HIGH,
                showBadge = true,
            )
            createChannel(
                this,
                "events",
                context.getString(R.string.notification_channel_events_title),
                context.getString(R.string.notification_channel_events_description),
                NotificationManager.IMPORTANCE_HIGH,
                showBadge = true,
            )
        }
    }

    /**
     * Uses deviceName as the tag, so each device has at most one low-battery notification. Passing
     * isLow false cancels that notification instead of posting one.
     */
    @SuppressLint("MissingPermission")
    fun notifyLowBattery(
        deviceName: String,
        isLow: Boolean,
    ) {
        with(NotificationManagerCompat.from(context)) {
            // This return also comes before the cancel branch, so while notifications are disabled
            // a shown low-battery notification is not removed.
            if (!this.areNotificationsEnabled()) return
            if (!isLow) {
                cancel(deviceName, NotificationType.LOW_BATTERY.ordinal)
                return
            }
            // Because tag and id stay the same, repeated reports for one device update a single
            // notification. setOnlyAlertOnce keeps those updates silent.
            // NavigatorProvider.getNavigator() throws here if setNavigator has not run.
            this.notify(
                deviceName,
                NotificationType.LOW_BATTERY.ordinal,
                NotificationCompat
                    .Builder(
                        context,
                        "warnings",
                    ).setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setCategory("err")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(context.getString(R.string.notification_low_battery_title))
                    .setContentText(context.getString(R.string.notification_low_battery_message, deviceName))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorRed))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .build(),
            )
        }
    }

    /**
     * The tag is the two model strings joined, e.g. "A" and "B" give "AB". This is the only notify
     * method that is also blocked by setEnabled(false).
     */
    @SuppressLint("MissingPermission")
    fun notifyBoxMigration(
        oldBoxModel: String,
        newBoxModel: String,
    ) {
        with(NotificationManagerCompat.from(context)) {
            if (!this.areNotificationsEnabled() || !enabled) return
            // Cancelling first makes the next call post a new notification rather than update the
            // old one, so setOnlyAlertOnce does not silence a repeated migration notice.
            cancel(oldBoxModel + newBoxModel, NotificationType.BOX_MIGRATION.ordinal)
            this.notify(
                oldBoxModel + newBoxModel,
                NotificationType.BOX_MIGRATION.ordinal,
                NotificationCompat
                    .Builder(
                        context,
                        "telbevia",
                    ).setStyle(
                        NotificationCompat
                            .BigTextStyle()
                            .bigText(
                                context.getString(
                                    R.string.notification_box_migration_message,
                                    oldBoxModel,
                                    newBoxModel,
                                ),
                            ),
                    ).setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setCategory("msg")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(context.getString(R.string.notification_box_migration_title))
                    .setContentText(
                        context.getString(
                            R.string.notification_box_migration_message,
                            oldBoxModel,
                            newBoxModel,
                        ),
                    ).setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorPrimary))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .build(),
            )
        }
    }

    /**
     * Synchronized on this instance, as addSwitchEvent is, so a removal cannot interleave with an
     * append. The key has the form built in addSwitchEvent, which is also the extra in the delete
     * intent. Only the collected list is dropped; a notification already on screen stays.
     */
    @Synchronized
    fun clearPendingEvents(key: String) {
        pendingSwitchData.remove(key)
    }

    fun setEnabled(enabled: Boolean) {
        // The labelled this is needed because the parameter shadows the field. Only later
        // notifyBoxMigration calls are affected.
        this@NotificationHelper.enabled = enabled
    }

    /**
     * messageId is the tag, so a repeated id replaces its earlier notification. A null text leaves
     * the notification with only the subject as title.
     */
    @SuppressLint("MissingPermission")
    fun notifyCustomMessage(
        messageId: String,
        subject: String,
        text: String?,
    ) {
        with(NotificationManagerCompat.from(context)) {
            if (!this.areNotificationsEnabled()) return
            this.notify(
                messageId,
                NotificationType.CUSTOM_MESSAGE.ordinal,
                NotificationCompat
                    .Builder(
                        context,
                        "custom_messages",
                    ).setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setCategory("msg")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(subject)
                    .apply { text?.let { setContentText(it) } }
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorPrimary))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .build(),
            )
        }
    }

    /**
     * Shares the GEOFENCING id with notifyGeofenceTriggered, so a failure posted under the same
     * tag replaces the triggered notification. The caller's pendingIntent becomes an action button
     * with no icon (0).
     */
    @SuppressLint("MissingPermission")
    fun notifyGeofenceFailed(
        tag: String,
        title: String,
        geofenceName: String?,
        totalActionCount: Int,
        failedActionNames: List<String>,
        pendingIntent: PendingIntent,
    ) {
        with(NotificationManagerCompat.from(context)) {
            if (!this.areNotificationsEnabled()) return
            // The single-action string is used only when exactly one action ran and that one
            // failed. Otherwise the plural form is picked by the failed count and filled with the
            // failed and total counts, e.g. 2 failed of 5.
            val summaryMessage =
                if (totalActionCount == 1 && failedActionNames.size == 1) {
                    context.getString(R.string.notification_geofence_failed_message_single)
                } else {
                    context.resources.getQuantityString(
                        R.plurals.notification_geofence_failed_message,
                        failedActionNames.size,
                        failedActionNames.size,
                        totalActionCount,
                    )
                }
            // Gives "<triggered title> - <summary>" followed by one line per failed action. An
            // empty list leaves a trailing newline.
            val message =
                context.getString(
                    R.string.notification_geofence_triggered_title,
                    geofenceName,
                ) + " - $summaryMessage\n" + failedActionNames.joinToString("\n")
            // Setting the full message both as content text and as BigTextStyle lets the collapsed
            // view show its start and the expanded view show every failed action line.
            this.notify(
                tag,
                NotificationType.GEOFENCING.ordinal,
                NotificationCompat.Builder(context, "geofencing")
                    .setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setCategory("msg")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorPrimary))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .addAction(
                        0,
                        context.getString(R.string.notification_geofence_activate_action),
                        pendingIntent
                    )
                    .build(),
            )
        }
    }

    /**
     * Reuses the tag and GEOFENCING id of notifyGeofenceFailed, so whichever of the two is posted
     * last is the one shown for that tag.
     */
    @SuppressLint("MissingPermission")
    fun notifyGeofenceTriggered(
        tag: String,
        title: String,
        geofenceName: String?,
        totalActionCount: Int,
    ) {
        with(NotificationManagerCompat.from(context)) {
            if (!this.areNotificationsEnabled()) return
            // The message is "<triggered title> (<count text>)". totalActionCount both picks the
            // plural form and fills its placeholder, e.g. 3 selects the form for 3 and inserts 3.
            val message =
                context.getString(R.string.notification_geofence_triggered_title, geofenceName) +
                    " (${context.resources.getQuantityString(R.plurals.notification_geofence_triggered_message,
                        totalActionCount,
                        totalActionCount)})"
            this.notify(
                tag,
                NotificationType.GEOFENCING.ordinal,
                NotificationCompat.Builder(context, "geofencing")
                    .setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setCategory("msg")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorPrimary))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .build(),
            )
        }
    }

    /**
     * Removes whichever geofence notification is shown under this tag, triggered or failed, since
     * both use the same id. Unlike the notify methods it does not check whether notifications are
     * enabled.
     */
    fun cancelGeofenceNotification(tag: String) {
        with(NotificationManagerCompat.from(context)) {
            cancel(tag, NotificationType.GEOFENCING.ordinal)
        }
    }

    /**
     * The key is the MAC string with the EVENTS ordinal (4) appended, e.g. "aa:bb" gives "aa:bb4",
     * so each box has one list and one notification. Each call appends and re-posts the whole
     * list, so the notification grows until clearPendingEvents drops the list. Events are stored
     * even while notifications are disabled.
     */
    @Synchronized
    fun addSwitchEvent(
        macA: String,
        boxName: String,
        entityName: String,
        state: Boolean,
    ) {
        val notificationKey = macA + NotificationType.EVENTS.ordinal
        // getOrPut creates the list on a key's first event; later events append to that same list.
        val switchData = pendingSwitchData.getOrPut(notificationKey, { mutableListOf() })
        switchData.add(SwitchData(entityName, state))
        // Passes the list that stays in the map, and the lock is still held while the notification
        // is built and posted.
        showEventNotification(switchData, boxName, notificationKey)
    }

    /**
     * The list is never empty here because addSwitchEvent adds before calling, which the
     * single-event branch relies on when it reads index 0.
     */
    @SuppressLint("MissingPermission")
    private fun showEventNotification(
        switchDataList: MutableList<SwitchData>,
        boxName: String,
        key: String,
    ) {
        with(NotificationManagerCompat.from(context)) {
            if (!this.areNotificationsEnabled()) return

            // The title is the plural for the event count, e.g. 3 events select the form for 3 and
            // insert 3.
            val contentTitle =
                context.resources.getQuantityString(
                    R.plurals.event_notifications_message,
                    switchDataList.size,
                    switchDataList.size
                )

            // With one event the collapsed text is that event's on/off sentence; with several it
            // is a count.
            val contentText =
                if (switchDataList.size > 1) {
                    context.resources.getQuantityString(
                        R.plurals.event_notifications_title,
                        switchDataList.size,
                        switchDataList.size
                    )
                } else {
                    val templateData = switchDataList[0]
                    if (templateData.state) {
                        context.getString(
                            R.string.notification_template_on,
                            templateData.entityName,
                        )
                    } else {
                        context.getString(
                            R.string.notification_template_off,
                            templateData.entityName,
                        )
                    }
                }

            // One line per collected switch event
            val inbox =
                NotificationCompat.InboxStyle()
                    .setBigContentTitle(boxName)
                    .setSummaryText(contentTitle)

            // Lines follow arrival order, so the oldest event is first. Each uses the same on/off
            // templates as the single-event text.
            switchDataList.forEach { data ->
                val message =
                    if (data.state) {
                        context.getString(
                            R.string.notification_template_on,
                            data.entityName,
                        )
                    } else {
                        context.getString(
                            R.string.notification_template_off,
                            data.entityName,
                        )
                    }
                inbox.addLine(message)
            }

            // setNumber carries the event count. The content intent and the close action both come
            // from the Navigator. The delete intent is sent when the user dismisses the
            // notification, carrying this key.
            this.notify(
                key,
                NotificationType.EVENTS.ordinal,
                NotificationCompat
                    .Builder(
                        context,
                        "events",
                    ).setSmallIcon(R.drawable.ic_smartphone_24px)
                    .setNumber(switchDataList.size)
                    .setCategory("msg")
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setStyle(inbox)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(getColor(context, R.color.colorPrimary))
                    .setContentIntent(NavigatorProvider.getNavigator().createContentIntent(context))
                    .addAction(
                        R.drawable.ic_close_vector,
                        context.getString(R.string.notification_events_action),
                        NavigatorProvider.getNavigator().createActionIntent(context)
                    )
                    .setDeleteIntent(createDeleteIntent(key))
                    .build()
            )
        }
    }

    /**
     * pendingSwitchData lives in the companion, so it belongs to the class rather than to one
     * instance. In this class it is touched only by the two synchronized instance methods.
     */
    companion object : SingletonHolder<NotificationHelper, Context>(::NotificationHelper) {
        // Switch events per notification key that are shown together in one notification
        private val pendingSwitchData = hashMapOf<String, MutableList<SwitchData>>()

        /**
         * The defaults are badge off and no lock-screen override. Every call in this class passes
         * showBadge true and keeps the visibility default.
         */
        @Suppress("LongParameterList")
        private fun createChannel(
            notificationManager: NotificationManager,
            id: String,
            name: String,
            description: String,
            importance: Int,
            showBadge: Boolean = false,
            lockScreenVisibility: Int = NotificationManager.VISIBILITY_NO_OVERRIDE,
        ) {
            // The channel is fully configured before it is registered, since changes made to the
            // object afterwards are not applied to the created channel.
            NotificationChannel(id, name, importance).apply {
                setDescription(description)
                setShowBadge(showBadge)
                lockscreenVisibility = lockScreenVisibility
            }.also {
                notificationManager.createNotificationChannel(it)
            }
        }

        /**
         * Ordinals serve as notification ids and as part of the events key. Reordering or
         * inserting entries would change them, and cancel would then miss notifications posted
         * under the old values.
         */
        enum class NotificationType {
            LOW_BATTERY,
            CUSTOM_MESSAGE,
            BOX_MIGRATION,
            GEOFENCING,
            EVENTS
        }
    }
}
