package de.zalriza.android.smarthome.geofencing

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import app.automation.Direction
import app.automation.MarkerData
import app.automation.Room
import app.automation.TelbeVia2
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel
import de.zalriza.android.smarthome.geofencing.details.GeofenceDetailsViewModel
import de.zalriza.android.smarthome.geofencing.details.GeofenceState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import java.util.concurrent.Executors

/** Jobs H1-H3: the geofence list, creating a geofence, and its details (rename, delete). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (an instrumented package keys it): after another test stored the box in the
// same process, the box's templates did not load again. A tall screen shows the whole details list.
@Config(application = Application::class, instrumentedPackages = ["geofencing"], qualifiers = "h2000dp")
class GeofencingScreensTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var box: BoxServer
    private lateinit var telbeVia: TelbeVia2

    @Before
    fun setUp() {
        box = QuadeTixClientTest.startOnBoxPorts()
        CloudMessagingWorkerTest.startRepositories(app)
        // As the application starts it: failures are reported through it.
        AnalyticsTracker.init(app)
        telbeVia = CloudMessagingWorkerTest.storeBox(box)
        // The box's routines, scenarios and templates, loaded as the app loads the box's data.
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id).observeForever { }
        waitFor("the box's templates were not loaded") {
            io { RepositoryProvider.smartHomeRepository.getColorTemplates(telbeVia.id) }.isNotEmpty()
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        CloudMessagingWorkerTest.stopSearch()
        box.stop()
    }

    /**
     * H1: with no geofence yet the list offers to create one; its button opens the creation wizard.
     * H2 and H3: the wizard stores the geofence with its action; the details rename and delete it.
     * One test: the box connection (and its session) lives once per process, as the repositories do.
     */
    @Test
    fun listCreationAndDetails() {
        val activity = open()
        tap(activity, app.getString(R.string.geofence_empty_button_text))
        waitFor("the creation did not open: ${texts(activity)}") {
            app.getString(R.string.geofence_creation_title) in texts(activity)
        }
        activity.finish()

        val repository = RepositoryProvider.geofenceRepository
        val creation = GeofenceCreationViewModel(repository, RepositoryProvider.notificationRepository,
            RepositoryProvider.smartHomeRepository, AnalyticsTracker)
        creation.setName("Home")
        creation.setMarkerData(MarkerData(52.5, 13.4, 150f))
        creation.toggleTrigger(Direction.ENTER)
        val template = io { RepositoryProvider.smartHomeRepository.getColorTemplates(telbeVia.id) }.first { it.label == "Socket on" }
        creation.toggleTemplateSelection(template, Direction.ENTER)
        var finished = false
        creation.finishGeofenceCreation(app, onSuccess = { finished = true })
        waitFor("the geofence was not stored") { finished }
        // Without Play services the system refuses the registration: the geofence stays, switched off.
        waitFor("the refused geofence was not switched off") { stored().singleOrNull()?.deviceUnit?.isActive == false }

        val stored = stored().single()
        assertEquals("Home", stored.deviceUnit.name)
        assertEquals(150f, stored.deviceUnit.accuracy)
        assertEquals(listOf("Socket on" to Direction.ENTER), stored.triggerLinks.map { it.scene.label to it.trigger.direction })

        // The list shows it; its details show the action.
        val list = open()
        tap(list, "Home")
        waitFor("the details lack the action: ${texts(list)}") { "Socket on" in texts(list) }
        list.finish()

        val details = GeofenceDetailsViewModel(SavedStateHandle(mapOf("geofenceId" to stored.deviceUnit.id)), repository, AnalyticsTracker)
        details.updateGeofenceName("Office")
        waitFor("not renamed") { (details.state.value as? GeofenceState.GeofenceLoaded)?.geofence?.name == "Office" }
        details.deleteGeofence()
        waitFor("not deleted") { details.state.value == GeofenceState.GeofenceDeleted }
        assertEquals(emptyList<Room>(), stored())
    }

    /** The geofencing screen, as the dashboard menu opens it. */
    private fun open(): Activity = Robolectric.buildActivity(GeofencingActivity::class.java,
        Intent().setClassName(app, "de.zalriza.android.smarthome.geofencing.GeofencingActivity")).setup().get()

    private fun stored(): List<Room> = io {
        runBlocking { RepositoryProvider.geofenceRepository.observeGeofences(telbeVia.id).first() }
    }

    /** Room refuses the main thread. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { what }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // A changed Compose screen is laid out in the next frame's draw, which Robolectric does not run.
        return roots(activity.window.decorView).flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tap(activity: Activity, text: String) {
        waitFor("no \"$text\" in ${texts(activity)}") { text in texts(activity) }
        val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
