package de.zalriza.android.smarthome.details

import android.app.Application
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import stubs.device.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.providers.TemplateWidgetProvider
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * D9: a template widget's tap opens the template's screen, whose apply button, tapped as a finger does, applies the template on the box;
 * D10 there: its name row renames the template on the box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class TemplateScreenTest : DetailScreenTest() {
    @Test
    fun applyButtonAppliesTheTemplate() {
        Device.joinWifi(app)
        val screen = openFromWidget(TemplateWidgetProvider::class.java, "Socket on")
        allRows(screen)
        // Its devices' rows are titled by the device's name.
        assertEquals(R.id.control_title, screen.window.decorView.all().first { it is TextView && it.text.toString() == "Living room socket" }.id)
        check(!socketIsOn())
        // Tapped as a finger does: the button lies apart from the screen's box button.
        StoredBox.tap(shown(screen, AvmButton::class.java, app.getString(R.string.template_title, "Socket on")))
        idleUntil(shown = { "the template screen did not apply the template" }) { socketIsOn() }
        rename(screen, "Socket on", "Morning")
        idleUntil(shown = { "the box's template: ${box.state().template("tmp-1")}" }) {
            box.state().template("tmp-1").get("name").asString == "Morning"
        }
    }
}

/**
 * D8: the dashboard's scenario tile opens the scenario's screen (DetailActivity with the scenario's id), which lays out
 * its list's rows (its template's action among them), and whose run button, tapped as a finger does, runs the scenario on the box: its template switches the socket on.
 */
@RunWith(RobolectricTestRunner::class)
class ScenarioScreenTest : TileScreenTest() {
    private val socket get() = boxInterface("10000 0000001", "onOffInterface")

    @Test
    fun runButtonRunsTheScenario() {
        val screen = openFromTile("Coming home")
        allRows(screen)
        // The row of its template's switch action (the template's apply type, stored with it).
        shownText(screen, app.getString(R.string.scenario_with_status_title))
        // It stands as the row's title.
        assertEquals(R.id.control_title, screen.window.decorView.all().first { it is TextView && it.text.toString() == "Triggered by a status" }.id)
        check(!socket.get("active").asBoolean)
        // Tapped as a finger does: the button lies apart from the screen's box button.
        StoredBox.tap(shown(screen, AvmButton::class.java, app.getString(R.string.scenario_title, "Coming home")))
        idleUntil(shown = { "the scenario screen did not run the scenario" }) { socket.get("active").asBoolean }
    }
}
