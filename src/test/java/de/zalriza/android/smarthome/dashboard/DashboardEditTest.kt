package de.zalriza.android.smarthome.dashboard

import analytics.AnalyticsTracker.MigrationTrigger
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.dashboard.activities.SuccessfulBoxMigrationActivity
import de.zalriza.android.smarthome.dashboard.fragments.EditDashboardFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * Editing the dashboard (C3): a tile hidden in the editor is gone from the dashboard after back.
 * The box-replaced notice (C7): once the stored box moved to a new box, the dashboard opens the
 * notice with the old and the new model, and its button closes it. Boots the real app (own
 * process); a tall screen lays out every tile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class], qualifiers = "h2000dp")
class DashboardEditTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    companion object {
        @BeforeClass
        @JvmStatic
        fun phone() = Device.preparePhone()
    }

    @After
    fun stop() = StoredBox.stop(box)

    private fun View.shows(text: String) = all().any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun hiddenTileLeavesTheDashboardAndAReplacedBoxIsAnnounced() {
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app) as androidx.fragment.app.FragmentActivity
        val screen = dashboard.window.decorView
        idleUntil(60) { screen.shows("Terrace blind") && screen.shows("Kitchen bulb") }

        // C3: the menu's edit entry opens the editor; the blind's row hides it; back saves.
        dashboard.findViewById<View>(R.id.device_settings).performClick()
        val edit = { StoredBox.windows().flatMap { it.all() }.filterIsInstance<TextView>().lastOrNull { it.isShown && it.text == app.getString(R.string.dashboard_menu_edit) } }
        idleUntil { edit() != null }
        var row: View = edit()!!
        while (row.parent !is ListView) row = row.parent as View
        (row.parent as ListView).let { it.performItemClick(row, it.getPositionForView(row), 0) }
        idleUntil(shown = { dashboard.supportFragmentManager.fragments.map { f -> f.javaClass.simpleName + f.view?.all()?.filterIsInstance<TextView>()?.map { it.text } } }) {
            dashboard.supportFragmentManager.fragments.any { it is EditDashboardFragment && it.view?.shows("Terrace blind") == true }
        }
        val editor = dashboard.supportFragmentManager.fragments.first { it is EditDashboardFragment }.requireView()
        generateSequence(editor.all().first { it is TextView && it.text == "Terrace blind" }) { it.parent as? View }
            .first { (it.parent as? View)?.javaClass?.simpleName == "RecyclerView" }.performClick()
        @Suppress("DEPRECATION")
        dashboard.onBackPressed()
        idleUntil(shown = { "; the dashboard still shows the blind" }) {
            dashboard.supportFragmentManager.fragments.none { it is EditDashboardFragment } &&
                !screen.shows("Terrace blind") && screen.shows("Kitchen bulb")
        }

        // C7: the box was replaced (as a push message or the connection check reports it).
        RepositoryProvider.migrateBox("uuid:75802409-bccb-40e7-8e6c-5a5a5a000002", "Home Box 200", null,
            migrationTrigger = MigrationTrigger.PUSH)
        var opened: android.content.Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SuccessfulBoxMigrationActivity::class.java.name }
            ?.also { opened = it } != null }
        assertEquals("uuid:75802409-bccb-40e7-8e6c-5a5a5a000002", opened!!.getStringExtra("telbeViaId"))
        val notice = Robolectric.buildActivity(SuccessfulBoxMigrationActivity::class.java, opened).setup().get()
        val message = app.getString(R.string.temperature_strings_boxMigrationMessage, "Home Box 100", "Home Box 200")
        idleUntil(shown = { notice.window.decorView.all().filterIsInstance<TextView>().map { it.text } }) {
            notice.window.decorView.shows(message)
        }
        notice.window.decorView.all().filterIsInstance<AvmButton>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { notice.isFinishing }
    }
}
