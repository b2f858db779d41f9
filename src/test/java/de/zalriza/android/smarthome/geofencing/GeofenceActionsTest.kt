package de.zalriza.android.smarthome.geofencing

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.automation.Direction
import com.google.android.gms.location.Geofence
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Geofencing
import stubs.device.HostNetwork
import stubs.device.StoredBox.idleUntil

/**
 * H4 to its end: the phone leaves a geofence whose exit applies a template; the transition, delivered to the app's
 * receiver as Play services sends it, has the app's worker apply the template on the box (the socket goes on).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostNetwork::class])
class GeofenceActionsTest : GeofenceTestBase() {
    @Test
    fun leavingAGeofenceAppliesItsTemplateOnTheBox() {
        // The worker acts once the app knows how the box is reached.
        joinBoxWifi()
        createGeofence(Direction.EXIT)
        val id = stored().single().deviceUnit.id

        val socketIsOn = { boxInterface("10000 0000001", "onOffInterface").get("active").asBoolean }
        check(!socketIsOn())
        app.sendBroadcast(transition(app, Geofence.GEOFENCE_TRANSITION_EXIT, id.toString()))
        idleUntil(60, { "the template was not applied" }) { socketIsOn() }
    }
}

/**
 * H6: the phone restarts, and the system forgets the geofences; its boot broadcast has the app's worker register the
 * stored geofences with Play services (stand-in) again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Geofencing::class, HostNetwork::class])
class GeofencesAfterBootTest : GeofenceTestBase() {
    @Test
    fun bootRegistersTheGeofencesAgain() {
        joinBoxWifi()
        createGeofence(Direction.ENTER)
        val id = stored().single().deviceUnit.id.toString()
        idleUntil(shown = { "the new geofence was not registered: ${Geofencing.registered.keys}" }) { id in Geofencing.registered }

        Geofencing.restart()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil(shown = { "the geofence was not registered again" }) { id in Geofencing.registered }
    }
}

/** The transition of the geofence [id] as Play services sends it to the app's transition receiver. */
private fun transition(app: Context, transition: Int, id: String): Intent {
    val parcel = Parcel.obtain()
    (Geofence.Builder().setRequestId(id).setCircularRegion(52.5, 13.4, 100f)
        .setTransitionTypes(transition).setExpirationDuration(Geofence.NEVER_EXPIRE)
        .build() as Parcelable).writeToParcel(parcel, 0)
    val geofence = parcel.marshall().also { parcel.recycle() }
    return Intent().setClassName(app, "de.zalriza.android.smarthome.repository.broadcastreceiver.GeofenceTransitionReceiver")
        .putExtra("com.google.android.location.intent.extra.transition", transition)
        .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(geofence))
}
