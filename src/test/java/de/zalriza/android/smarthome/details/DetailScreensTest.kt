package de.zalriza.android.smarthome.details

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import app.resourceids.SectionTitles
import de.zalriza.android.smarthome.dashboard.viewmodel.items.MotorBlindItemViewModel
import de.zalriza.android.smarthome.dashboard.viewmodel.items.MotorBlindItemViewModel.BlindState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import stubs.device.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.WidgetTestBase
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.commonresources.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.box.BoxState
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox.tileOf
import stubs.device.StoredBox.typeNode
import stubs.device.StoredBox.windows

/**
 * The detail screens (DetailActivity), opened as the app opens them: from a home-screen widget's tap (or a dashboard tile's).
 * One class a job, each in a process of its own: the app reads the box's devices once per process here.
 */
abstract class DetailScreenTest : WidgetTestBase() {

    @Before
    fun startAnalytics() = AnalyticsTracker.init(app)

    /** The detail screen that a tap on a new widget of [provider] for the box's [name] opens. */
    protected fun openFromWidget(provider: Class<out AppWidgetProvider>, name: String): DetailActivity {
        loadBox()
        val widget = addWidget(provider, name)
        tappable(widget, android.R.id.background).performClick()
        return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }
}

/**
 * D3: the switch screen's switch switches the socket on the box, and the screen then shows the power its meter reports
 * (the stand-in's socket draws 23,500 mW while on). N2: the open screen's 10-second poll reads the socket from the
 * box, so a socket switched at the box shows on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchScreenTest : DetailScreenTest() {
    @Test
    fun switchScreenSwitchesTheSocket() {
        // At home: the phone on the box's Wi-Fi, where the app finds the box reachable (the switch works only then).
        Device.joinWifi(app)
        val screen = openFromWidget(SwitchWidgetProvider::class.java, "Living room socket")
        val on = socketIsOn()
        // A finger's tap: the screen acts on switches the user pressed only.
        val switch = shown(screen, SwitchCompat::class.java).apply { isPressed = true; performClick() }
        idleUntil(shown = { "the screen's switch did not switch the socket" }) { socketIsOn() != on }
        shownText(screen, app.getString(R.string.power_in_watts, "23.5"))
        box.state().set(SOCKET, "onOffInterface", "active", JsonPrimitive(on))
        idleUntil(shown = { "the open screen did not follow the socket switched at the box" }) { switch.isChecked == on }
    }

}

/** The shown, enabled view of [type] on [screen] (that shows [text], if named), once there is one. */
fun <T : View> shown(screen: Activity, type: Class<T>, text: String? = null): T {
    var view: T? = null
    idleUntil(shown = {
        "no ${type.simpleName} ${text ?: ""} on ${screen.javaClass.simpleName}, which shows " +
            screen.window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text }
    }) {
        view = screen.window.decorView.all().filterIsInstance(type).firstOrNull { v ->
            v.isShown && v.isEnabled && (text == null || v.all().any { (it as? TextView)?.text?.toString() == text })
        }
        view != null
    }
    return view!!
}

/** Waits until a shown text view of [screen] holds [text] (the power line carries it inside its own wording). */
fun shownText(screen: Activity, text: String) {
    val texts = { screen.window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
    idleUntil(shown = { "no \"$text\" on the screen, which shows ${texts()}" }) { texts().any { text in it } }
}

/** Taps the Compose element of [screen] that shows [label], once it takes taps (a disabled one ignores them). */
fun tapEnabled(label: String, screen: Activity) {
    idleUntil(shown = { "\"$label\" took no taps: ${composeTexts(screen)}" }) {
        composeNodes(screen).filter { node -> label in node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
            .any { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.config?.contains(SemanticsProperties.Disabled) == false }
    }
    tapNode(label, screen)
}

/** Waits until the thermostat screen [screen] has read its thermostat: its settings entries open their screens from then on, and the range lock's entry shows. */
fun thermostatRead(screen: Activity) =
    idleUntil(shown = { "the thermostat was not read: ${composeTexts(screen)}" }) {
        screen.getString(R.string.thermostat_config_temperature_range_lock) in composeTexts(screen)
    }

/** The list of [screen] once it has laid out each of its rows (a list left without room lays out fewer). */
fun allRows(screen: Activity): RecyclerView {
    val list = shown(screen, RecyclerView::class.java)
    idleUntil(shown = { "the list laid out ${list.childCount} of its ${list.adapter?.itemCount} rows: " +
        list.all().filterIsInstance<TextView>().map { it.text } }) {
        list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount
    }
    return list
}

/** Renames the entity [screen] shows from the rename dialog of its list's name row (the row showing [name]). */
fun rename(screen: Activity, name: String, newName: String) {
    val list = shown(screen, RecyclerView::class.java, name)
    list.all().first { row -> row.parent === list && row.all().any { (it as? TextView)?.text?.toString() == name } }
        .all().first { it.isShown && it.hasOnClickListeners() }.performClick()
    lateinit var input: EditText
    idleUntil(shown = { "no rename dialog" }) {
        windows().flatMap { it.all() }.filterIsInstance<TextInputEditText>().firstOrNull()?.also { input = it } != null
    }
    input.setText(newName)
    input.rootView.findViewById<View>(R.id.button_rename).performClick()
}

/**
 * A device's detail screen, opened as the Navigator and the widget presenters open DetailActivity (extras deviceId,
 * telbeViaId, viewType), for the box stand-in's device with this label.
 */
abstract class DeviceScreenTest : RepositoriesWithBox() {
    protected fun open(label: String, type: DeviceType): DetailActivity =
        Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java)
            .putExtra("deviceId", device(label).id).putExtra("telbeViaId", boxId).putExtra("viewType", type)).setup().get()

    /** The screen (fragment) that an entry of [screen] opened on DetailActivity's back stack, once it shows. */
    protected fun openedScreen(screen: DetailActivity): Fragment {
        var opened: Fragment? = null
        idleUntil(shown = { "the entry opened no screen: ${screen.supportFragmentManager.fragments}" }) {
            opened = screen.supportFragmentManager.takeIf { it.backStackEntryCount > 0 }?.findFragmentById(R.id.container)?.takeIf { it.isResumed }
            opened != null
        }
        return opened!!
    }

    /** The view model of [type] that the screen an entry of [screen] opened has created for itself. */
    protected fun <VM : ViewModel> openedModel(screen: DetailActivity, type: Class<VM>): VM {
        val opened = openedScreen(screen)
        idleUntil(shown = { "${opened.javaClass.simpleName} created no ${type.simpleName}" }) {
            opened.viewModelStore.keys().any { it.endsWith(":" + type.canonicalName) }
        }
        return ViewModelProvider(opened)[type]
    }
}

/**
 * A device's detail screen opened as the user opens it: the box stored as the box search and login store it, the app
 * started from its launcher (at home: the phone on the box's Wi-Fi), and the dashboard tile that shows the device's
 * [name] tapped as a finger does.
 */
abstract class TileScreenTest : PhoneWithBox() {
    protected fun openFromTile(name: String): DetailActivity {
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app)
        val seen = mutableSetOf<String>()
        var tile: View? = null
        idleUntil(60, { "; the dashboard showed $seen" }) { dashboard.tileOf(name, seen)?.also { tile = it } != null }
        // A view tile takes its tap on its outermost clickable view; an energy meter's tile is a Compose card.
        if (name in composeTexts(root = tile)) tapNode(name, root = tile)
        else tile!!.all().first { it.hasOnClickListeners() }.performClick()
        var details: Intent? = null
        idleUntil(shown = { "the tile of $name opened no screen" }) { shadowOf(app).nextStartedActivity?.also { details = it } != null }
        return Robolectric.buildActivity(DetailActivity::class.java, details).setup().get()
    }

    /** The interface [name] of the box's unit [ain], as the box holds it now. */
    protected fun boxInterface(ain: String, name: String) = BoxState.interfaces(box.state().unit(ain)).getAsJsonObject(name)
}

/** D4: the open/close sensor's screen shows the window contact's state as the box reports it (no alert time where the box knows none), also after a pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class OpenCloseSensorScreenTest : TileScreenTest() {
    @Test
    fun screenShowsTheContactsState() {
        val screen = openFromTile("Bedroom window")
        shown(screen, TextView::class.java, app.getString(R.string.closed_text))
        // The box reports lastAlertTime 0, no alert time known: the screen shows none.
        val alertTime = app.getString(R.string.last_alert_timestamp, "")
        screen.window.decorView.all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.startsWith(alertTime) }
            ?.let { error("an alert time shows: ${it.text}") }
        // The window opens; the user pulls the screen down, which reads the contact from the box again.
        box.state().set("10000 0000007-1", "alertInterface", "alerts", JsonArray().apply { add("open") })
        val pull = shown(screen, SwipeRefreshLayout::class.java)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shown(screen, TextView::class.java, app.getString(R.string.open_text))
    }
}

/** D10: the device's name row on a detail screen opens the rename dialog, whose new name renames the device on the box. */
@RunWith(RobolectricTestRunner::class)
class RenameScreenTest : TileScreenTest() {
    @Test
    fun renameDialogRenamesTheDevice() {
        val screen = openFromTile("Bedroom window")
        rename(screen, "Bedroom window", "Hall window")
        idleUntil(shown = { "the box's name is ${box.state().unit("10000 0000007-1")}" }) {
            box.state().unit("10000 0000007-1").get("name").asString == "Hall window"
        }
    }
}

/** D10: for a box account with the configuration right, a detail screen's labelled box button opens the box's web UI on its start page for the device. */
@RunWith(RobolectricTestRunner::class)
class BoxButtonScreenTest : TileScreenTest() {
    @Test
    fun boxButtonOpensTheDevicesPageOnTheBox() {
        val screen = openFromTile("Hall sensor")
        // The button acts once the screen has read the box (a tap before that opens nothing).
        val model = screen.supportFragmentManager.fragments.firstNotNullOf { f -> f.viewModelStore.keys().firstNotNullOfOrNull { f.viewModelStore[it] as? DetailsViewModel } }
        idleUntil(shown = { "the screen never read the box" }) { model.getTelbeViaDeviceState().value != null }
        // Offered to a box account with the configuration right (the stand-in's account has it; the login stores it),
        // under its label, and tapped as a finger does.
        StoredBox.tap(shown(screen, AvmButton::class.java, app.getString(R.string.open_box_ui_label)))
        var opened: Intent? = null
        idleUntil(shown = { "the button opened nothing" }) { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        // The box's web UI at its local address, on its smart-home start page for the sensor (the box's device 23).
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("http://${box.host()}/?lp=start_smarthome&sh_device=23&sh_destination=common", opened!!.data.toString())
    }
}

/** D6: the motor blind screen shows its open button on the screen, and the button opens the blind on the box; its position slider sets the blind's level. */
@RunWith(RobolectricTestRunner::class)
class MotorBlindScreenTest : TileScreenTest() {
    @Test
    fun openButtonOpensTheBlind() {
        val screen = openFromTile("Terrace blind")
        val open = app.getString(R.string.motor_blind_open)
        idleUntil(shown = { "the screen showed ${composeTexts(screen)}" }) { open in composeTexts(screen) }
        // The label stands under its round button, which carries no text.
        val label = composeNodes(screen).first { open in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
        val items = label.parent!!.children
        val button = items[items.indexOfFirst { it.id == label.id } - 1]
        // The button is laid out on the screen (not squeezed to nothing), where a finger reaches it.
        check(button.boundsInWindow.height > 0) { "the open button lies at ${button.boundsInWindow}" }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil(shown = { "the blind on the box: ${boxInterface(BLIND, "blindInterface")}" }) {
            boxInterface(BLIND, "blindInterface").get("blindAction")?.asString == "moveUp"
        }
        // The position slider, let go half way, sets the blind's level (0 open, 100 closed) on the box.
        Device.slide(composeNodes(screen).first { SemanticsActions.SetProgress in it.config }, 0.5f)
        idleUntil(shown = { "the blind on the box: ${boxInterface(BLIND, "levelControlInterface")}" }) {
            boxInterface(BLIND, "levelControlInterface").get("level").asInt == 50
        }
    }

    private companion object { const val BLIND = "10000 0000004-1" }
}

/**
 * C2: the blind's dashboard tile (its view model as the dashboard creates it). The box moves a blind over some seconds:
 * the app's read after the tile's open finds it moving, so the tile offers its stop; once open, the tile reads "Open".
 */
@RunWith(RobolectricTestRunner::class)
class MotorBlindTileTest : DeviceScreenTest() {
    /** The blind's tile, once the app has read the blind standing at [level]. */
    private fun tileAt(level: Int): MotorBlindItemViewModel {
        synchronized(box.state()) { boxInterface(BLIND, "levelControlInterface").run { addProperty("level", level); remove("target") } }
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId)
        val tile = MotorBlindItemViewModel(RepositoryProvider.smartHomeRepository, RepositoryProvider.connectionStateHandler, device("Terrace blind").id, boxId)
        tile.assumedBlindState.observeForever { }
        tile.isInProgress.observeForever { }
        idleUntil(shown = { "the tile's level: ${tile.level.value}" }) { tile.level.value == level }
        return tile
    }

    @Test
    fun tilesStopStopsTheMovingBlind() {
        val tile = tileAt(100)
        tile.openBlind()
        idleUntil(shown = { "the tile: ${tile.assumedBlindState.value}, moving ${tile.isInProgress.value}, level ${tile.level.value}" }) {
            tile.level.value in 1..99 && tile.isInProgress.value == true
        }
        // While the blind moves, the tile's buttons stop it where it is.
        tile.closeBlind()
        idleUntil(shown = { "the blind on the box: ${boxInterface(BLIND, "blindInterface")}" }) {
            boxInterface(BLIND, "blindInterface").get("blindAction").asString == "stop"
        }
        assertTrue(boxInterface(BLIND, "levelControlInterface").get("level").asInt in 1..99)
    }

    @Test
    fun tileReadsOpenOnceTheBlindIsOpen() {
        val tile = tileAt(5)
        tile.openBlind()
        idleUntil(shown = { "the tile: ${tile.assumedBlindState.value}, moving ${tile.isInProgress.value}" }) { tile.isInProgress.value == true }
        // The blind arrives within a second; the app reads the box again, as the dashboard's poll does.
        Thread.sleep(1500)
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId)
        idleUntil(shown = { "the tile: ${tile.assumedBlindState.value}, level ${tile.level.value}" }) { tile.assumedBlindState.value == BlindState.OPEN }
        // and stays so (the timer the open started ends without taking it back).
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertEquals(app.getString(SectionTitles.blindOpen), tile.getStateText(app, tile.assumedBlindState.value!!, tile.level.value))
    }

    private companion object { const val BLIND = "10000 0000004-1" }
}

/** D18: the standby setting, opened from the socket's screen, reaches the box: off after 10 minutes below 5 W. */
@RunWith(RobolectricTestRunner::class)
class SwitchStandbyScreenTest : TileScreenTest() {
    @Test
    fun standbySettingReachesTheBox() {
        val screen = openFromTile("Living room socket")
        tapNode(app.getString(R.string.configure_action), screen)
        tapNode(app.getString(R.string.smart_control), screen)
        typeNode(app.getString(R.string.power_trigger_label), "5")
        typeNode(app.getString(R.string.duration_trigger_label), "10")
        tapNode(app.getString(R.string.save), screen)
        // The box takes hundredths of a watt and seconds.
        idleUntil(shown = { "the socket on the box: ${boxInterface(SOCKET, "onOffInterface")}" }) {
            boxInterface(SOCKET, "onOffInterface").getAsJsonObject("standbyAutoTurnOff")?.let {
                it.get("powerThreshold")?.asInt == 500 && it.get("duration")?.asInt == 600
            } == true
        }
    }

    private companion object { const val SOCKET = "10000 0000001" }
}

/**
 * D7: the generic screen of a temperature sensor shows, on the screen, its temperature chart with the readings the box reports,
 * and no power chart (it has no meter).
 */
@RunWith(RobolectricTestRunner::class)
class GenericScreenTest : TileScreenTest() {
    @Test
    fun temperatureSensorScreenShowsItsTemperatures() {
        val screen = openFromTile("Hall sensor")
        val readings = app.getString(R.string.temperature_chart_subtitle)
        idleUntil(shown = { "the screen showed ${composeTexts(screen)}" }) { readings in composeTexts(screen) }
        check(app.getString(R.string.power_chart_title) !in composeTexts(screen)) { "a power chart for a sensor: ${composeTexts(screen)}" }
        // The chart is laid out on the screen (not squeezed to nothing), where the user sees it.
        val chart = composeNodes(screen).first { readings in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
        check(chart.boundsInWindow.height > 0) { "the chart lies at ${chart.boundsInWindow}" }
    }
}
