package de.zalriza.android.smarthome.dashboard

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.automation.TelbeVia2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/** Boots the real app with a stored box (each class in a process of its own). */
abstract class StoredBoxTestBase : PhoneWithBox() {
    /** The dashboard of the app started with the box stored. */
    protected fun dashboard(): Activity {
        Device.joinWifi(app)
        stored = StoredBox.store(app, box)
        return StoredBox.openApp(app)
    }

    /** The box the app stored. */
    protected lateinit var stored: TelbeVia2

    /** The screen of [name] the app has started, built as the system does. */
    protected fun opened(name: String): Activity {
        var intent: Intent? = null
        idleUntil(shown = { "no $name started" }) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(name) == true }
                ?.also { intent = it } != null
        }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }
}

/** C7: the box pushes that the stored box moved to a new box (its migration message): the dashboard opens the box-replaced notice. */
@RunWith(RobolectricTestRunner::class)
class BoxMigrationTest : StoredBoxTestBase() {
    @Test
    fun theDashboardNoticesTheNewBox() {
        dashboard()
        val udn = "uuid:75802409-bccb-40e7-8e6c-5a5a5a000002"
        box.state().section("box").addProperty("udn", udn)
        StoredBox.push(app, box, stored, 850, """{"t":"2026-12-14T20:00:00Z","d":{"udn":"$udn","name":"Home Box 200"}}""")
        val notice = opened("SuccessfulBoxMigrationActivity")
        val texts = { notice.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        idleUntil(shown = texts) { texts().any { "Home Box 100" in it && "Home Box 200" in it } }
    }
}
