package de.zalriza.android.smarthome.appwidget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.automation.TelbeVia2
import app.constants.AppStrings
import app.constants.ViewIds
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.appwidget.providers.SwitchGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.TemplateWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatWidgetProvider
import de.zalriza.android.smarthome.appwidget.workers.CreateWidgetWorker
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import device.DeviceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.device.AppStart
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import java.util.concurrent.CopyOnWriteArrayList
import java.lang.reflect.Proxy
import logging.GlobalLogger
import logging.Logger

/**
 * Jobs L2-L6 (L1: SwitchWidgetProviderTest): the home-screen widgets of the box's socket group, thermostat,
 * thermostat group, template and socket, made as their configuration screens make them (CreateWidgetWorker) and tapped as the launcher
 * does. Each class runs in a process of its own: the app reads the box once per process here.
 */
/** The home screen applies a widget's views on its own main thread, not on the app's thread that sent them. */
@Implements(AppWidgetManager::class)
class HomeScreenHost : ShadowAppWidgetManager() {
    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: RemoteViews?) {
        Handler(Looper.getMainLooper()).post { super.updateAppWidget(appWidgetId, views) }
    }
}

abstract class WidgetTestBase {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    protected lateinit var box: BoxServer
    private val errors = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // The app's log: its errors go into the failure messages.
        GlobalLogger.setDelegate(Proxy.newProxyInstance(Logger::class.java.classLoader, arrayOf(Logger::class.java)) { _, method, args ->
            if (method.name.startsWith("logError")) errors.add(args.joinToString { (it as? Throwable)?.stackTraceToString()?.take(1500) ?: "$it" })
            if (method.name == "getLogDirectory") app.filesDir else null
        } as Logger)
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
        idleUntil(shown = { "the box's devices were not loaded: ${status.value}" }) { status.value is ResourceState.Success }
        return telbeVia
    }

    /** The app's id of the box's device, group or template with this name. */
    protected fun idOf(telbeVia: TelbeVia2, name: String): String = StoredBox.offMain {
        val repository = RepositoryProvider.smartHomeRepository
        repository.loadDevicesOnBox(telbeVia.id).firstOrNull { it.label == name }?.id
            ?: repository.loadGroups(telbeVia.id).firstOrNull { it.label == name }?.id
            ?: repository.getColorTemplates(telbeVia.id).firstOrNull { it.label == name }?.id
    } ?: error("the app holds no $name")

    /** A widget placed on the home screen and configured for the target. */
    protected fun addWidget(provider: Class<out AppWidgetProvider>, target: String, type: DeviceType): Int {
        val id = widgets.createWidget(provider, R.layout.appwidget_loading)
        CreateWidgetWorker.enqueue(app, id, target, type)
        return id
    }

    /** What a widget's failure message names: the app's work, the stored widget, the views it shows (* tappable). */
    protected fun describe(widgetId: Int): String {
        val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.entries)).get()
            .joinToString { "${it.tags.filter { tag -> '.' in tag }} ${it.state}" }
        val ids = widgets.getViewFor(widgetId)?.all().orEmpty().filter { it.id > 0 }
            .map { app.resources.getResourceEntryName(it.id) + if (shadowOf(it).onClickListener != null) "*" else "" }
        return "work: $work; stored: ${StoredBox.offMain { RepositoryProvider.systemRepository.fetchWidget(widgetId) }}; views: $ids; errors: $errors"
    }

    /** The widget's view once the app has bound a tap to it. */
    protected fun tappable(widgetId: Int, viewId: Int): View {
        var view: View? = null
        idleUntil(shown = { "widget $widgetId shows no tappable ${app.resources.getResourceEntryName(viewId)}: ${describe(widgetId)}" }) {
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

/** L2: the socket group widget's buttons switch the group on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class WidgetTapsTest : WidgetTestBase() {
    @Test
    fun groupButtonsSwitchOnTheBox() {
        val telbeVia = loadBox()

        val group = addWidget(SwitchGroupWidgetProvider::class.java, idOf(telbeVia, "All sockets"), DeviceType.SWITCH_GROUP)
        tappable(group, ViewIds.button_on).performClick()
        idleUntil(shown = { "the group widget's on button did not switch the group on: ${describe(group)}" }) { socketIsOn(GROUPED_SOCKET) }
        tappable(group, ViewIds.button_off).performClick()
        idleUntil(shown = { "the group widget's off button did not switch the group off: ${describe(group)}" }) { !socketIsOn(GROUPED_SOCKET) }
    }
}

/** L5: the template widget applies its template on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class TemplateWidgetTest : WidgetTestBase() {
    @Test
    fun applyButtonAppliesTheTemplate() {
        val telbeVia = loadBox()
        val template = addWidget(TemplateWidgetProvider::class.java, idOf(telbeVia, "Socket on"), DeviceType.TEMPLATE)
        tappable(template, ViewIds.btnApply).performClick()
        idleUntil(shown = { "the template widget did not apply the template: ${describe(template)}" }) { socketIsOn() }
    }
}

/** L3, L4: a thermostat's and a thermostat group's widget open their details (the Navigator's intent). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThermostatWidgetsTest : WidgetTestBase() {
    @Test
    fun thermostatWidgetsOpenTheirDetails() {
        box.state().addGroup("Heating", "thermostat", JsonArray().apply { add(THERMOSTAT) })
        val telbeVia = loadBox()
        val thermostat = idOf(telbeVia, "Bedroom thermostat")
        val group = idOf(telbeVia, "Heating")
        val single = addWidget(ThermostatWidgetProvider::class.java, thermostat, DeviceType.THERMOSTAT)
        val ofGroup = addWidget(ThermostatGroupWidgetProvider::class.java, group, DeviceType.THERMOSTAT_GROUP)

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

/** L6: after the app reads the box again, its widget refresh shows what the box reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class WidgetRefreshTest : WidgetTestBase() {
    @Test
    fun widgetRefreshShowsWhatTheBoxReports() {
        val telbeVia = loadBox()
        val widget = addWidget(SwitchWidgetProvider::class.java, idOf(telbeVia, "Living room socket"), DeviceType.SWITCH)
        val label = { widgets.getViewFor(widget)?.findViewById<TextView>(ViewIds.widgetLabel1)?.text?.toString() }
        idleUntil(shown = { "the widget does not show the socket off: ${label()} ${describe(widget)}" }) { label() == app.getString(AppStrings.switch_off) }

        // Switched at the box itself; the app's next read of the box (the dashboard's or the periodic one)
        // refreshes the widgets.
        box.state().set(SOCKET, "onOffInterface", "active", JsonPrimitive(true))
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id).observeForever { }

        idleUntil(shown = { "the widget does not show the box's state: ${label()} ${describe(widget)}" }) { label() == app.getString(AppStrings.switch_on) }

        // The socket drops off the box (mains-powered all the same): the widget shows it offline.
        box.state().device(SOCKET).addProperty("isConnected", false)
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id).observeForever { }
        val note = { widgets.getViewFor(widget)?.findViewById<TextView>(ViewIds.widgetLabel2)?.text?.toString() }
        idleUntil(shown = { "the widget does not show the absent socket offline: ${note()} ${describe(widget)}" }) { note() == app.getString(AppStrings.device_offline) }
    }
}
