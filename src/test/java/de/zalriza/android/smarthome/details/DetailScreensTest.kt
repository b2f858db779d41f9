package de.zalriza.android.smarthome.details

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetProvider
import androidx.appcompat.widget.SwitchCompat
import de.zalriza.android.smarthome.appwidget.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.WidgetTestBase
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import device.DeviceType
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.shownView

/**
 * The detail screens (DetailActivity), opened as the app opens them: from a home-screen widget's tap (or a dashboard tile's).
 * One class a job, each in a process of its own: the app reads the box's devices once per process here.
 */
abstract class DetailScreenTest : WidgetTestBase() {

    @Before
    fun startAnalytics() = AnalyticsTracker.init(app)

    /** The detail screen that a tap on a new widget of [provider] for the box's [name] opens. */
    protected fun openFromWidget(provider: Class<out AppWidgetProvider>, name: String, type: DeviceType): DetailActivity {
        val widget = addWidget(provider, idOf(loadBox(), name), type)
        tappable(widget, android.R.id.background).performClick()
        return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The shown, enabled view of [type] on [screen] (that shows [text], if named), once there is one. */
    protected fun <T : android.view.View> shown(screen: Activity, type: Class<T>, text: String? = null): T = screen.shownView(type, text)
}

/** D3: the switch screen's switch switches the socket on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchScreenTest : DetailScreenTest() {
    @Test
    fun switchScreenSwitchesTheSocket() {
        val screen = openFromWidget(SwitchWidgetProvider::class.java, "Living room socket", DeviceType.SWITCH)
        val on = socketIsOn()
        // A finger's tap: the screen acts on switches the user pressed only.
        shown(screen, SwitchCompat::class.java).apply { isPressed = true; performClick() }
        idleUntil(shown = { "the screen's switch did not switch the socket" }) { socketIsOn() != on }
    }

}
