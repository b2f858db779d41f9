package de.zalriza.android.smarthome.appwidget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.automation.TelbeVia2
import app.constants.AppStrings
import app.constants.ViewIds
import com.google.gson.JsonPrimitive
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.appwidget.providers.SwitchGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.TemplateWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatWidgetProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import stubs.device.AppStart
import stubs.device.HomeScreen
import stubs.device.HomeScreenHost
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * Jobs L1-L6: the home-screen widgets of the box's socket, socket group, thermostat, thermostat group and template,
 * placed on the home screen as the launcher places them (their configuration screens make them) and tapped as the
 * launcher does. Each class runs in a process of its own: the app reads the box once per process here.
 */
/**
 * A widget of [provider] placed on the home screen as the launcher places it (HomeScreen.place): the launcher starts
 * its configuration screen; the user picks [name] there and confirms.
 */
fun addWidget(app: Application, provider: Class<out AppWidgetProvider>, name: String): Int {
    val intent = HomeScreen.place(app, provider)
    val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    val configure = intent.component!!.className
    @Suppress("UNCHECKED_CAST")
    val screen = Robolectric.buildActivity(Class.forName(configure) as Class<Activity>, intent).setup().get()
    val row = { screen.window.decorView.all().firstOrNull { it.parent is RecyclerView && it.all().any { v -> (v as? TextView)?.text?.toString() == name } } }
    idleUntil(shown = { "the configuration screen does not offer $name" }) { row() != null }
    row()!!.performClick()
    screen.findViewById<View>(R.id.widget_configuration_confirm).performClick()
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    return id
}

abstract class WidgetTestBase {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    protected lateinit var box: BoxServer

    @Before
    fun setUp() {
        box = QuadeTixClientTest.startOnBoxPorts()
        AppStart.startRepositories(app)
    }

    @After
    fun tearDown() = StoredBox.stop(box)

    protected fun socketIsOn(ain: String = SOCKET) = box.state().unit(ain).getAsJsonObject("interfaces")
        .getAsJsonObject("onOffInterface").get("active").asBoolean

    /** Stores the box and waits until its devices, groups and templates are read into the app. */
    protected fun loadBox(): TelbeVia2 {
        val telbeVia = StoredBox.store(app, box)
        StoredBox.takenIn()
        val status = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id)
        status.observeForever { }
        idleUntil(shown = { "the box's devices were not loaded" }) { status.value is ResourceState.Success }
        return telbeVia
    }

    /** The app's id of the box's device or group with this name. */
    protected fun idOf(telbeVia: TelbeVia2, name: String): String = StoredBox.offMain {
        val repository = RepositoryProvider.smartHomeRepository
        repository.loadDevicesOnBox(telbeVia.id).firstOrNull { it.label == name }?.id
            ?: repository.loadGroups(telbeVia.id).firstOrNull { it.label == name }?.id
    } ?: error("the app holds no $name")

    protected fun addWidget(provider: Class<out AppWidgetProvider>, name: String): Int = addWidget(app, provider, name)

    /** The widget's view once the app has bound a tap to it. */
    protected fun tappable(widgetId: Int, viewId: Int): View {
        var view: View? = null
        idleUntil(shown = { "the widget shows no tappable ${app.resources.getResourceEntryName(viewId)}" }) {
            view = widgets.getViewFor(widgetId)?.findViewById(viewId)
            view?.let { shadowOf(it).onClickListener } != null
        }
        return view!!
    }

    protected companion object {
        const val SOCKET = "10000 0000001"
        const val THERMOSTAT = "10000 0000002"
        const val GROUPED_SOCKET = "10000 0000009"
    }
}

/** L1: the socket widget's switch toggles the socket on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchWidgetProviderTest : WidgetTestBase() {
    @Test
    fun widgetsSwitchTogglesTheSocketOnTheBox() {
        loadBox()
        // The configuration screen's Cancel closes it (its dismiss event came as null: NullPointerException, the app ended).
        val placed = HomeScreen.place(app, SwitchWidgetProvider::class.java)
        @Suppress("UNCHECKED_CAST")
        val cancelled = Robolectric.buildActivity(Class.forName(placed.component!!.className) as Class<Activity>, placed).setup().get()
        cancelled.findViewById<View>(R.id.widget_configuration_cancel).performClick()
        assertTrue(cancelled.isFinishing)
        val widget = addWidget(SwitchWidgetProvider::class.java, "Living room socket")
        val on = socketIsOn()
        tappable(widget, ViewIds.switchButton).performClick()
        idleUntil(shown = { "the widget's switch did not switch the socket" }) { socketIsOn() != on }
    }
}

/** L2: the socket group widget's buttons switch the group on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class WidgetTapsTest : WidgetTestBase() {
    @Test
    fun groupButtonsSwitchOnTheBox() {
        loadBox()
        val group = addWidget(SwitchGroupWidgetProvider::class.java, "All sockets")
        tappable(group, ViewIds.button_on).performClick()
        idleUntil(shown = { "the group widget's on button did not switch the group on" }) { socketIsOn(GROUPED_SOCKET) }
        tappable(group, ViewIds.button_off).performClick()
        idleUntil(shown = { "the group widget's off button did not switch the group off" }) { !socketIsOn(GROUPED_SOCKET) }
        // The user widens the widget on the home screen to 3 cells: its summary counts the group's one (present) member.
        HomeScreen.resize(app, group, 3)
        val summary = app.resources.getQuantityString(R.plurals.plurals_group_member_count, 1, 1)
        idleUntil(shown = { "the wide group widget does not read \"$summary\"" }) {
            widgets.getViewFor(group)?.findViewById<TextView>(ViewIds.group_summary)?.text?.toString() == summary
        }
    }
}

/** L5: the template widget applies its template on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class TemplateWidgetTest : WidgetTestBase() {
    @Test
    fun applyButtonAppliesTheTemplate() {
        loadBox()
        val template = addWidget(TemplateWidgetProvider::class.java, "Socket on")
        tappable(template, ViewIds.btnApply).performClick()
        idleUntil(shown = { "the template widget did not apply the template" }) { socketIsOn() }
    }
}

/** L3, L4: a thermostat's and a thermostat group's widget open their details (the Navigator's intent). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThermostatWidgetsTest : WidgetTestBase() {
    @Test
    fun thermostatWidgetsOpenTheirDetails() {
        val telbeVia = loadBox()
        val thermostat = idOf(telbeVia, "Bedroom thermostat")
        val group = idOf(telbeVia, "Heating")
        val single = addWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val ofGroup = addWidget(ThermostatGroupWidgetProvider::class.java, "Heating")

        for ((widget, extra, target) in listOf(Triple(single, "deviceId", thermostat), Triple(ofGroup, "groupId", group))) {
            tappable(widget, android.R.id.background).performClick()
            val details = shadowOf(app).nextStartedActivity
            assertEquals("de.zalriza.android.smarthome.details.DetailActivity", details.component!!.className)
            assertEquals(target, details.getStringExtra(extra))
            assertEquals(telbeVia.id, details.getLongExtra("telbeViaId", -1))
            assertTrue(details.getBooleanExtra("extra_started_from_widget", false))
        }
    }
}

/**
 * L6: the widgets' periodic refresh, which WorkManager runs while the phone's battery is not low, reads the box: the
 * socket switched at the box and the socket that dropped off it (mains-powered all the same: offline) show so on
 * their widgets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class WidgetRefreshTest : WidgetTestBase() {
    @Test
    fun periodicRefreshShowsWhatTheBoxReports() {
        loadBox()
        val socket = addWidget(SwitchWidgetProvider::class.java, "Living room socket")
        val garden = addWidget(SwitchWidgetProvider::class.java, "Garden socket")
        tappable(socket, ViewIds.switchButton)
        tappable(garden, ViewIds.switchButton)
        box.state().set(SOCKET, "onOffInterface", "active", JsonPrimitive(true))
        box.state().device(GROUPED_SOCKET).addProperty("isConnected", false)

        // The phone's battery is no longer low (as the system tells it): the refresh that the widgets' creation
        // scheduled runs.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100))
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        val label = { widget: Int, id: Int -> widgets.getViewFor(widget)?.findViewById<TextView>(id)?.text?.toString() }
        idleUntil(shown = { "the widget does not show the socket switched at the box" }) {
            label(socket, ViewIds.widgetLabel1) == app.getString(AppStrings.switch_on)
        }
        idleUntil(shown = { "the widget does not show the absent socket offline" }) {
            label(garden, ViewIds.widgetLabel2) == app.getString(AppStrings.device_offline)
        }
    }
}
