package de.zalriza.android.smarthome.geofencing

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.automation.Direction
import com.google.android.gms.location.Geofence
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.StoredBox.idleUntil

/**
 * H4 to its end: the phone leaves a geofence whose exit applies a template; the transition, delivered to the app's
 * receiver as Play services sends it, has the app's worker apply the template on the box (the socket goes on).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class GeofenceActionsTest : GeofenceTestBase() {
    @Test
    fun leavingAGeofenceAppliesItsTemplateOnTheBox() {
        // The worker acts once the app knows how the box is reached: the phone is on the box's Wi-Fi.
        Device.joinWifi(app)
        val host = RepositoryProvider.notificationRepository.getBox(boxId)!!.host2
        idleUntil(shown = { "the app did not find the box on the Wi-Fi" }) {
            RepositoryProvider.connectionStateHandler.getBoxConnectionState(host) is BoxConnectionState.Lan
        }
        // The app's client changed with the connection (its earlier read ended): the box is read again, as the dashboard's refresh does.
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
        createGeofence(Direction.EXIT)
        val id = stored().single().deviceUnit.id

        val socketIsOn = { boxInterface("10000 0000001", "onOffInterface").get("active").asBoolean }
        check(!socketIsOn())
        app.sendBroadcast(transition(app, Geofence.GEOFENCE_TRANSITION_EXIT, id.toString()))
        idleUntil(60, { "the template was not applied" }) { socketIsOn() }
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
