package de.zalriza.android.smarthome.dashboard

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment
import de.zalriza.android.smarthome.dashboard.fragments.EditDashboardFragment
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * Editing the dashboard (C3): a tile hidden in the editor is gone from the dashboard after back; the remote access
 * offer's dismissal (C1) hides it; with every tile hidden the dashboard's empty state leads back to the editor.
 * Boots the real app (own process); a tall screen lays out every tile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DashboardEditTest : PhoneWithBox() {

    private fun View.shows(text: String) = all().any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun hiddenTileLeavesTheDashboard() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app) as FragmentActivity
        val screen = dashboard.window.decorView
        idleUntil(60) { screen.shows("Terrace blind") && screen.shows("Kitchen bulb") }

        // C3: the menu's edit entry opens the editor; the blind's row hides it; back saves.
        dashboard.findViewById<View>(R.id.device_settings).performClick()
        StoredBox.tapMenuEntry(app.getString(R.string.dashboard_menu_edit))
        // The blind is the list's last row: scrolled to as the user scrolls.
        idleUntil {
            dashboard.supportFragmentManager.fragments.filterIsInstance<EditDashboardFragment>().any { f ->
                f.view?.all()?.filterIsInstance<RecyclerView>()?.forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
                f.view?.shows("Terrace blind") == true
            }
        }
        val editor = dashboard.supportFragmentManager.fragments.first { it is EditDashboardFragment }.requireView()
        assertTrue(editor.shows("Choose what the dashboard shows."))
        generateSequence(editor.all().first { it is TextView && it.text == "Terrace blind" }) { it.parent as? View }
            .first { it.parent is RecyclerView }.performClick()
        Device.pressBack(dashboard.window.decorView)
        idleUntil(shown = { "; the dashboard still shows the blind" }) {
            dashboard.supportFragmentManager.fragments.none { it is EditDashboardFragment } &&
                !screen.shows("Terrace blind") && screen.shows("Kitchen bulb")
        }

        // C1: the remote access offer's "Not now" stores the offer as hidden for the box (later starts read it) and
        // the list drops it at once.
        val offer = app.getString(R.string.dashboard_remote_access_title)
        assertTrue(screen.shows(offer))
        screen.findViewById<View>(R.id.quaternaryButtonId).performClick()
        idleUntil(shown = { "; the offer stayed" }) {
            !screen.shows(offer) && StoredBox.offMain { RepositoryProvider.localRepository.loadPreset(stored.host2) }.hideRemoteAccess
        }

        // C3: every tile hidden (as the editor's back stores its hidden rows), the dashboard says so and its one
        // button, labelled for it, opens the editor.
        val fragment = dashboard.supportFragmentManager.fragments.first { it is DashboardFragment }
        val items = ViewModelProvider(fragment)[DashboardViewModel::class.java].dashboardItems.value!!.onEach { it.reset() }
        StoredBox.offMain { RepositoryProvider.networkRepository.saveItems(*items.toTypedArray()) }
        val edit = app.getString(R.string.dashboard_menu_edit)
        idleUntil(shown = { "; no empty state" }) { screen.shows(app.getString(R.string.dashboard_all_items_hidden)) && screen.shows(edit) }
        screen.all().filterIsInstance<AvmButton>().single { it.isShown }.performClick()
        idleUntil { dashboard.supportFragmentManager.fragments.any { it is EditDashboardFragment } }
    }
}
