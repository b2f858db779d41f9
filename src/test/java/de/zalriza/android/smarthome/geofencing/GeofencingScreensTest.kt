package de.zalriza.android.smarthome.geofencing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.automation.Direction
import app.automation.GeofenceWithActionsData
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.maps.MapView
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.CancellationException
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
import stubs.device.Geofencing
import stubs.device.GeofencingMap
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox.typeNode
import stubs.device.StoredBox.windows
import stubs.device.StoredBox.tapMenuEntry
import java.time.Duration

/**
 * H1 and H2: the dashboard menu opens the geofencing screen, whose empty list offers the creation wizard; its steps
 * (name, the place tapped on the map, the trigger; its action; the summary) store the geofence at the phone's place,
 * and Play services (stand-in) watch it.
 */
@RunWith(RobolectricTestRunner::class)
class GeofencingScreensTest : GeofencingScreenTest() {
    @Test
    fun theWizardCreatesAGeofenceAtTheTappedPlace() {
        val list = openGeofencing()
        createGeofence(list, "Home")

        val stored = stored().single()
        assertEquals("Home", stored.geofence.name)
        // The finger touches the map's middle pixel (1.5 m across here), not its exact centre.
        assertEquals(HERE.latitude, stored.geofence.latitude, 1e-4)
        assertEquals(HERE.longitude, stored.geofence.longitude, 1e-4)
        assertEquals(listOf("Socket on" to Direction.ENTER), stored.templateActions.map { it.template.label to it.action.direction })
        idleUntil(shown = { Geofencing.registered.keys }) { stored.geofence.id.toString() in Geofencing.registered }
    }
}

/**
 * H3: the list opens a geofence's details, which rename it, add an action to its trigger and delete it.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceDetailsScreenTest : GeofencingScreenTest() {
    @Test
    fun theDetailsRenameEditAndDeleteTheGeofence() {
        val list = openGeofencing()
        createGeofence(list, "Home")
        tapNode("Home", list)

        tapNode(app.getString(R.string.rename), list)
        val rename = dialog(app.getString(GeofenceStrings.renameDialogTitle))
        StoredBox.composeNodes(root = rename).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Office"))
        tapNode(app.getString(R.string.button_confirm).uppercase(), root = rename)
        idleUntil(shown = { stored() }) { stored().single().geofence.name == "Office" }

        tapNode(app.getString(R.string.geofence_details_edit_actions), list)
        val sheet = dialog("Night")
        tapNode("Night", root = sheet)
        tapNode(app.getString(R.string.save), root = sheet)
        idleUntil(shown = { stored() }) {
            stored().single().templateActions.map { it.template.label }.sorted() == listOf("Night", "Socket on")
        }

        val delete = app.getString(GeofenceStrings.deleteButton)
        tapNode(delete, list)
        tapNode(delete, root = dialog(app.getString(GeofenceStrings.deleteDialogTitle)))
        idleUntil(shown = { stored() }) { stored().isEmpty() }
        idleUntil(shown = { composeTexts(list) }) { app.getString(GeofenceStrings.emptyButtonText) in composeTexts(list) }
    }
}

/**
 * H1: with location off the geofencing screen asks for it; once the user turns it on, the empty list's button asks
 * for the location permission the app lacks, and once allowed the wizard opens.
 */
@RunWith(RobolectricTestRunner::class)
class GeofencingStatesTest : GeofencingScreenTest() {
    @Test
    fun theScreenAsksForLocationThenForThePermission() {
        val list = openGeofencing(located = false)
        showsText(list, GeofenceStrings.noLocationTitle)
        // The user turns location on in the system's settings, which tell the apps.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        tapNode(app.getString(GeofenceStrings.emptyButtonText), list)
        showsText(list, GeofenceStrings.missingPermissionTitle)
        // The user allows the location, then the background location it asks for next: the creation wizard opens.
        tapNode(app.getString(GeofenceStrings.missingPermissionButton), list)
        Device.answerPermissions(list, true)
        idleUntil { Manifest.permission.ACCESS_BACKGROUND_LOCATION in shadowOf(list).lastRequestedPermission.requestedPermissions }
        Device.answerPermissions(list, true)
        showsText(list, GeofenceStrings.geofence_creation_title)
    }

    private fun showsText(screen: Activity, text: Int) =
        idleUntil(shown = { composeTexts(screen) }) { app.getString(text) in composeTexts(screen) }
}

/** A phone at [HERE] that lets the app use its location, with a stored box; Play services' geofencing and map are stand-ins. */
@Config(shadows = [Geofencing::class, GeofencingMap::class], qualifiers = "h2000dp")
@OptIn(InternalComposeUiApi::class)
abstract class GeofencingScreenTest : PhoneWithBox() {
    private var boxId = 0L

    /**
     * A shown Compose popup (the action sheet) asks for frame after frame to follow its place on the screen, and the
     * looper here runs frames until none is asked for: as Compose's own test rule does, the windows' recomposers end
     * such endless animations.
     */
    @Before
    fun endEndlessAnimations() {
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoEndlessAnimations) }
    }

    private object NoEndlessAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("an endless animation")
    }

    protected fun stored(): List<GeofenceWithActionsData> = offMain { RepositoryProvider.geofenceRepository.observeGeofences(boxId).first() }

    /** The geofencing screen, opened from the dashboard's menu ([located]: location on and the app may use it). */
    protected fun openGeofencing(located: Boolean = true): Activity {
        if (located) {
            shadowOf(app).grantPermissions(*LOCATION)
        }
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(located)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, located)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        location.simulateLocation(HERE)
        Device.joinWifi(app)
        boxId = StoredBox.store(app, box).id
        val dashboard = StoredBox.openApp(app)
        dashboard.findViewById<View>(R.id.device_settings).performClick()
        tapMenuEntry(app.getString(R.string.dashboard_menu_geofencing))
        return Robolectric.buildActivity(GeofencingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * The empty list's button opens the wizard: a geofence [name] at the place tapped on the map (the map shows the
     * phone's place), which applies the box's template "Socket on" on arrival.
     */
    protected fun createGeofence(list: Activity, name: String) {
        tapNode(app.getString(GeofenceStrings.emptyButtonText), list)
        typeNode(app.getString(GeofenceStrings.namePlaceholder), name)
        lateinit var map: View
        idleUntil { list.window.decorView.all().filterIsInstance<MapView>().firstOrNull()?.also { map = it } != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StoredBox.tapView(map)
        tapNode(app.getString(R.string.strings_direction_enter), list)
        tapSole(list, app.getString(GeofenceStrings.continueLabel))
        tapNode("Socket on", list)
        tapSole(list, app.getString(GeofenceStrings.continueLabel))
        tapNode(app.getString(GeofenceStrings.finish), list)
        // The wizard closes; the list shows the new geofence.
        idleUntil(shown = { composeTexts(list) }) {
            composeTexts(list).let { name in it && app.getString(GeofenceStrings.geofence_creation_title) !in it }
        }
    }

    /** Taps [label] once the screen shows it only once (a page that slides out shows it too). */
    private fun tapSole(screen: Activity, label: String) {
        idleUntil(shown = { composeTexts(screen) }) { composeTexts(screen).count { it == label } == 1 }
        tapNode(label, screen)
    }

    /** The shown window (a dialog, a sheet) that shows [text]. */
    protected fun dialog(text: String): View {
        lateinit var found: View
        idleUntil(shown = { "no window shows $text" }) {
            windows().lastOrNull { text in composeTexts(root = it) }?.also { found = it } != null
        }
        return found
    }

    companion object {
        val LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val HERE = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5163
            longitude = 13.3777
            accuracy = 10f
            time = System.currentTimeMillis()
        }
    }
}
