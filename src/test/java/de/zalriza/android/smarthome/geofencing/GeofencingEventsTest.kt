package de.zalriza.android.smarthome.geofencing

import android.Manifest
import android.app.NotificationManager
import app.automation.Direction
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.HostNetwork
import stubs.device.StoredBox.idleUntil

/**
 * H5: the actions of a geofence fail (the box refuses the template: it holds it no more), so the app's worker posts the
 * failed-actions notification; the user taps its retry action, and with the box answering again the retried template
 * reaches the box (the socket goes on). Transitions and the boot: GeofenceActionsTest.kt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostNetwork::class])
class GeofencingEventsTest : GeofenceTestBase() {
    @Test
    fun retryFromTheFailedActionsNotificationAppliesTheActionsOnTheBox() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        joinBoxWifi()
        createGeofence(Direction.EXIT)
        val id = stored().single().geofence.id
        val template = box.state().templates().map { it.asJsonObject }.single { it.get("name").asString == "Socket on" }
        synchronized(box.state()) { box.state().templates().remove(template) }

        val socketIsOn = { boxInterface("10000 0000001", "onOffInterface").get("active").asBoolean }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        app.sendBroadcast(transition(app, Geofence.GEOFENCE_TRANSITION_EXIT, id.toString()))
        // The worker tries 3 times (10 s and 20 s apart) before it reports the failure.
        idleUntil(120, { "no failed-actions notification" }) { notifications.allNotifications.isNotEmpty() }
        check(!socketIsOn())

        synchronized(box.state()) { box.state().templates().add(template) }
        notifications.allNotifications.single().actions.single().actionIntent.send()
        idleUntil(60, { "the retried template was not applied" }) { socketIsOn() }
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
