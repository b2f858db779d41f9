package de.zalriza.android.smarthome.appwidget.providers

import android.app.Application
import android.content.Intent
import de.zalriza.android.smarthome.appwidget.WidgetTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.StoredBox.idleUntil

/** Job L1: a tap on a switch widget toggles its socket on the box (stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of their own (an instrumented package keys it): the repositories these tests start exist
// once per process, and the tests that boot SmartHomeApplication start them again.
@Config(application = Application::class, instrumentedPackages = ["feature"])
class SwitchWidgetProviderTest : WidgetTestBase() {
    @Test
    fun tapTogglesTheSocketOnTheBox() {
        // The socket as the widget's configuration screen lists it.
        val socket = idOf(loadBox(), "Living room socket")
        val on = socketIsOn()

        app.sendBroadcast(Intent("appwidget_button_clicked").setClassName(app, SwitchWidgetProvider::class.java.name)
            .putExtra("extra_ain", socket).putExtra("extra_widget_id", 7))

        idleUntil(shown = { "the socket was not switched" }) { socketIsOn() != on }
    }
}
