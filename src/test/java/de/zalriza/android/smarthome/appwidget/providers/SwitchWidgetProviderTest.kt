package de.zalriza.android.smarthome.appwidget.providers

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.ViewIds
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.appwidget.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.WidgetTestBase
import de.zalriza.android.smarthome.appwidget.configuration.SwitchWidgetConfigurationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * Job L1 as the launcher runs it: a switch widget placed on the home screen opens the configuration screen its
 * provider names (appwidget_switch_info.xml), where the socket is picked; the widget's switch then toggles the
 * socket on the box (stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchWidgetProviderTest : WidgetTestBase() {
    @Test
    fun configuredWidgetsSwitchTogglesTheSocketOnTheBox() {
        loadBox()
        val widget = widgets.createWidget(SwitchWidgetProvider::class.java, R.layout.appwidget_loading)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, SwitchWidgetConfigurationActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)
        val screen = Robolectric.buildActivity(SwitchWidgetConfigurationActivity::class.java, configure).setup().get()
        val row = { screen.window.decorView.all().firstOrNull { it.parent is RecyclerView && it.all().any { v -> v is TextView && v.text == "Living room socket" } } }
        idleUntil(shown = { "the socket is not offered" }) { row() != null }
        row()!!.performClick()
        screen.findViewById<View>(R.id.widget_configuration_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val on = socketIsOn()
        tappable(widget, ViewIds.switchButton).performClick()
        idleUntil(shown = { "the socket was not switched: ${describe(widget)}" }) { socketIsOn() != on }
    }
}
