package de.zalriza.android.smarthome.geofencing

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.automation.Direction
import app.automation.MarkerData
import app.automation.Room
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel
import de.zalriza.android.smarthome.geofencing.details.GeofenceDetailsViewModel
import de.zalriza.android.smarthome.geofencing.details.GeofenceState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox.windows

/** Jobs H1-H3: the geofence list, creating a geofence, and its details (rename, delete). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (an instrumented package keys it): after another test stored the box in the
// same process, the box's templates did not load again. A tall screen shows the whole details list.
@Config(instrumentedPackages = ["geofencing"], qualifiers = "h2000dp")
class GeofencingScreensTest : GeofenceTestBase() {

    /**
     * H1: with no geofence yet the list offers to create one; its button opens the creation wizard.
     * H2 and H3: the wizard stores the geofence with its action; the details rename it, and their screen deletes it.
     * The wizard's steps run through its view model: its place is set only by a tap on the Play-services map, which
     * does not load here (no Play services), so its Continue stays off.
     * One test: the box connection (and its session) lives once per process, as the repositories do.
     */
    @Test
    fun listCreationAndDetails() {
        val activity = open()
        tapNode(app.getString(R.string.geofence_empty_button_text), activity)
        idleUntil(shown = { "the creation did not open: ${composeTexts(activity)}" }) {
            app.getString(R.string.geofence_creation_title) in composeTexts(activity)
        }
        activity.finish()

        val repository = RepositoryProvider.geofenceRepository
        createGeofence(Direction.ENTER)
        // Without Play services the system refuses the registration: the geofence stays, switched off.
        idleUntil(shown = { "the refused geofence was not switched off" }) { stored().singleOrNull()?.deviceUnit?.isActive == false }

        val stored = stored().single()
        assertEquals("Home", stored.deviceUnit.name)
        assertEquals(150f, stored.deviceUnit.accuracy)
        assertEquals(listOf("Socket on" to Direction.ENTER), stored.triggerLinks.map { it.scene.label to it.trigger.direction })

        val details = GeofenceDetailsViewModel(SavedStateHandle(mapOf("geofenceId" to stored.deviceUnit.id)), repository, AnalyticsTracker)
        details.updateGeofenceName("Office")
        idleUntil(shown = { "not renamed" }) { (details.state.value as? GeofenceState.GeofenceLoaded)?.geofence?.name == "Office" }

        // The list shows it renamed; its details show the action, and their delete button, confirmed, deletes it.
        val list = open()
        tapNode("Office", list)
        idleUntil(shown = { "the details lack the action: ${composeTexts(list)}" }) { "Socket on" in composeTexts(list) }
        val delete = app.getString(GeofenceStrings.deleteButton)
        tapNode(delete, list)
        lateinit var dialog: View
        idleUntil(shown = { "no delete dialog" }) {
            windows().firstOrNull { app.getString(GeofenceStrings.deleteDialogTitle) in composeTexts(root = it) }?.also { dialog = it } != null
        }
        tapNode(delete, root = dialog)
        idleUntil(shown = { "not deleted: ${stored()}" }) { stored().isEmpty() }
    }

    /** The geofencing screen, as the dashboard menu opens it. */
    private fun open(): Activity = Robolectric.buildActivity(GeofencingActivity::class.java,
        Intent().setClassName(app, "de.zalriza.android.smarthome.geofencing.GeofencingActivity")).setup().get()
}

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

    protected fun stored(): List<Room> = offMain { RepositoryProvider.geofenceRepository.observeGeofences(boxId).first() }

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
