package de.zalriza.android.smarthome.timeline

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.settings.SettingsActivity
import de.zalriza.android.smarthome.settings.fragments.MessageSettingsFragment
import de.zalriza.android.smarthome.utils.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tileOf

/** The app opened from its launcher, then the timeline from the dashboard's bell, built from the intent the bell starts. */
internal fun openTimeline(app: Application): Activity {
    val dashboard = StoredBox.openApp(app)
    dashboard.findViewById<View>(R.id.notification_bell).performClick()
    val opened = shadowOf(app).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
}

/**
 * Job I1: a message the box pushes is stored as an event of the box, and the timeline, opened from the
 * dashboard's bell, shows it; M4: the message shows as a notification too, and the box's switch events share
 * one. Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest : PhoneWithBox() {
    @Test
    fun aMessageOfTheBoxShowsInTheTimeline() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A custom message (event 109) of the box.
        StoredBox.push(app, box, stored, 109, """{"t":"2026-12-14T20:00:00Z","d":{"ident":"1","subject":"Front door opened","text":"By the key pad"}}""")

        val timeline = openTimeline(app)
        idleUntil(shown = { composeTexts(timeline) }) { "Front door opened" in composeTexts(timeline) }

        // M4: the message shows in the box messages' notification channel.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Front door opened"),
            notifications.filter { it.channelId == "custom_messages" }.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() })
    }

    /**
     * M4: the switch events the box pushes (event 46) collect in one notification of the events channel; the user
     * swiping it away (the system sends its delete intent) starts a new count. A sandbox of its own (its own
     * instrumentedPackages): the app starts afresh.
     */
    @Test
    @Config(instrumentedPackages = ["de.zalriza.android.smarthome.utils.NotificationHelper"])
    fun switchEventsOfTheBoxShareOneNotificationUntilItIsDeleted() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dashboard = StoredBox.openApp(app)
        val seen = mutableSetOf<String>()
        idleUntil(60, { "; the list showed $seen" }) { dashboard.tileOf("Living room socket", seen) != null }
        val events = { Device.notifications(app).filter { it.notification.channelId == "events" } }
        // The box's sockets switched (on/off type 0, value 1 on), each named by its AIN (box-state.json).
        val switched = { uid: String, value: Int -> """{"t":"2026-12-14T20:00:00Z","d":{"ain":"$uid","type":0,"value":$value}}""" }
        StoredBox.push(app, box, stored, 46, switched("10000 0000001", 1))
        StoredBox.push(app, box, stored, 46, switched("10000 0000009", 0))
        idleUntil(shown = { events().map { it.notification.number } }) { events().singleOrNull()?.notification?.number == 2 }

        Device.swipeNotification(app, events().single())
        shadowOf(Looper.getMainLooper()).idle()
        StoredBox.push(app, box, stored, 46, switched("10000 0000001", 0))

        idleUntil(shown = { events().map { it.notification.number } }) { events().singleOrNull()?.notification?.number == 1 }

        // Its action (a close icon) turns these messages off: it opens the settings at the message settings.
        val action = events().single().notification.actions.single()
        assertEquals("Turn off", action.title.toString())
        action.actionIntent.send()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is MessageSettingsFragment)
    }

    /**
     * M4 with two boxes: each box's switch events share a notification of their own; the user swiping away the older
     * one (the system sends its delete intent) starts that box's count anew. A sandbox of its own (its own
     * instrumentedPackages): the app starts afresh.
     */
    @Test
    @Config(instrumentedPackages = ["de.zalriza.android.smarthome.utils.NotificationBroadcastReceiver"])
    fun swipingTheFirstOfTwoBoxesEventNotificationsStartsItsCountAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val helper = NotificationHelper.getInstance(app)
        val events = { Device.notifications(app).filter { it.notification.channelId == "events" } }
        helper.addSwitchEvent("5A:5A:5A:00:00:01", "Home gateway", "Living room socket", true)
        helper.addSwitchEvent("5A:5A:5A:00:00:01", "Home gateway", "Garden socket", false)
        helper.addSwitchEvent("5A:5A:5A:00:00:02", "Office gateway", "Desk lamp", true)

        Device.swipeNotification(app, events().single { it.notification.number == 2 })
        shadowOf(Looper.getMainLooper()).idle()
        helper.addSwitchEvent("5A:5A:5A:00:00:01", "Home gateway", "Living room socket", false)

        assertEquals(listOf(1, 1), events().map { it.notification.number })
    }
}
