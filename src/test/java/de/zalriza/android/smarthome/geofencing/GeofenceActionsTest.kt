package de.zalriza.android.smarthome.geofencing

import analytics.AnalyticsTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.automation.Direction
import app.automation.MarkerData
import app.automation.GeofenceWithActionsData
import com.google.android.gms.location.Geofence
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.first
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.Geofencing
import stubs.device.HostNetwork
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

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
        val id = stored().single().geofence.id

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
        val id = stored().single().geofence.id.toString()
        idleUntil(shown = { "the new geofence was not registered: ${Geofencing.registered.keys}" }) { id in Geofencing.registered }

        Geofencing.restart()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil(shown = { "the geofence was not registered again" }) { id in Geofencing.registered }
    }
}

/** The transition of the geofence [id] as Play services sends it to the app's transition receiver. */
internal fun transition(app: Context, transition: Int, id: String): Intent = Geofencing.transition(transition, id)
    .setClassName(app, "de.zalriza.android.smarthome.repository.broadcastreceiver.GeofenceTransitionReceiver")

/** A phone that may use its location, with the box's data loaded, on which geofences are created. */
abstract class GeofenceTestBase : RepositoriesWithBox() {
    @Before
    fun allowLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * The phone joins the box's Wi-Fi, and the app finds the box there; the app's client changed with the connection (its
     * earlier read ended): the box is read again, as the dashboard's refresh does. (Needs the HostNetwork shadow.)
     */
    protected fun joinBoxWifi() {
        Device.joinWifi(app)
        val host = RepositoryProvider.notificationRepository.getBox(boxId)!!.host2
        idleUntil(shown = { "the app did not find the box on the Wi-Fi" }) {
            RepositoryProvider.connectionStateHandler.getBoxConnectionState(host) is BoxConnectionState.Lan
        }
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
    }

    protected fun stored(): List<GeofenceWithActionsData> = offMain { RepositoryProvider.geofenceRepository.observeGeofences(boxId).first() }

    /** A geofence "Home" made as the creation wizard makes it, whose [direction] applies the box's template "Socket on". */
    protected fun createGeofence(direction: Direction) {
        val creation = GeofenceCreationViewModel(RepositoryProvider.geofenceRepository, RepositoryProvider.notificationRepository,
            RepositoryProvider.smartHomeRepository, AnalyticsTracker)
        creation.setName("Home")
        creation.setMarkerData(MarkerData(52.5, 13.4, 150f))
        creation.toggleTrigger(direction)
        // The box's templates, loaded as the app loads the box's data.
        val template = loaded("the template") { RepositoryProvider.smartHomeRepository.getColorTemplates(boxId).firstOrNull { it.label == "Socket on" } }
        creation.toggleTemplateSelection(template, direction)
        var finished = false
        creation.finishGeofenceCreation(app, onSuccess = { finished = true })
        idleUntil(shown = { "the geofence was not stored" }) { finished }
    }
}
