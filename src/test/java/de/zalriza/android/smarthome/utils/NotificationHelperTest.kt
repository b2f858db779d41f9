package de.zalriza.android.smarthome.utils

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import navigation.DefaultNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M4: the switch events of one box collect in one notification; deleting it starts a new count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationHelperTest {

    @Test
    fun switchEventsOfABoxShareOneNotificationUntilItIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The navigator can be set once per process; an earlier test may have set it.
        runCatching { NavigatorProvider.setNavigator(DefaultNavigator()) }
        val helper = NotificationHelper.getInstance(app)
        helper.createNotificationChannels()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        helper.addSwitchEvent("AA:BB:CC:00:00:01", "Home box", "Lamp", true)
        helper.addSwitchEvent("AA:BB:CC:00:00:01", "Home box", "Heater", false)
        val grouped = notifications.allNotifications.single()
        assertEquals(2, grouped.number)

        // The user swipes it away: the system sends its delete intent to the app's receiver.
        grouped.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        helper.addSwitchEvent("AA:BB:CC:00:00:01", "Home box", "Lamp", false)

        assertEquals(1, notifications.allNotifications.single().number)
    }
}
