package de.zalriza.android.smarthome.timeline

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import de.zalriza.android.acm.services.MessagingService
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.cloudmessages.CloudMessaging
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.push.PushBackend

/**
 * Job I1: a message the box pushes is stored as an event of the box, and the timeline, opened from the
 * dashboard's bell, shows it; M4: the message shows as a notification too. Boots the real app (runs in a
 * process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest : PhoneWithBox() {
    @Test
    fun aMessageOfTheBoxShowsInTheTimeline() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        // The box's push registration as the push setup stores it (M2), and the push handling the app
        // starts when the phone has the push service.
        val sender = box.state().box("boxSenderId")
        RepositoryProvider.notificationRepository.storeEncryptionSecret(stored.host2, sender, "box-secret")
        idleUntil { RepositoryProvider.notificationRepository.getBoxBySenderId(sender) != null }
        CloudMessaging.initialize(RepositoryProvider, app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // A custom message (event 109) of the box, as the push service hands it to the app.
        val message = """{"t":"2026-12-14T20:00:00Z","d":{"ident":"1","subject":"Front door opened","text":"By the key pad"}}"""
        val data = PushBackend.seal("box-secret", """{"enc":"A256GCM"}""", """{"v":"1","s":"$sender","e":109}""", message)
        Robolectric.buildService(MessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("box@fcm.googleapis.com").setData(data).build())

        val dashboard = StoredBox.openApp(app)
        dashboard.findViewById<View>(R.id.notification_bell).performClick()
        val opened = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val timeline = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        idleUntil(shown = { composeTexts(timeline) }) { "Front door opened" in composeTexts(timeline) }

        // M4: the message shows in the box messages' notification channel.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Front door opened"),
            notifications.filter { it.channelId == "custom_messages" }.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() })
    }
}
