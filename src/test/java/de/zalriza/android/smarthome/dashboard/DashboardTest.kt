package de.zalriza.android.smarthome.dashboard

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.adc.boxlogin.BoxLoginResIds
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import stubs.box.BoxState
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tileOf

/**
 * The dashboard from the app's start (C1, C2): the box stand-in is found, set up and stored as the box
 * search and login do it; the launcher then opens the dashboard, which lists the stand-in's devices with their
 * controls' labels, and the socket's and the bulb's tiles switch them at the stand-in. The app sets up its process-wide parts once per
 * process (this test runs in a process of its own), so the jobs run in one test.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : PhoneWithBox() {

    /** The texts of the tiles the last search passed. */
    private val seen = mutableSetOf<String>()

    private fun socketIsOn() =
        BoxState.interfaces(box.state().unit("10000 0000001")).getAsJsonObject("onOffInterface").get("active").asBoolean

    @Test
    fun dashboardShowsTheBoxDevicesAndASwitchTileSwitchesTheSocket() {
        // The Garden socket, the one member of the "All sockets" group, is on and locked on the box.
        BoxState.interfaces(box.state().unit("10000 0000009")).getAsJsonObject("onOffInterface")
            .apply { addProperty("active", true); addProperty("isLockedDeviceApi", true) }
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app)
        assertEquals("de.zalriza.android.smarthome.dashboard.activities.DashboardActivity", dashboard.javaClass.name)

        // C1: the stand-in's devices are listed (the dashboard's box-data refresh renews the box's client, ending the
        // first device-list read; its poll while the app is in front reads the list again).
        idleUntil(60, { "; the list showed $seen" }) {
            dashboard.tileOf("Living room socket", seen) != null && dashboard.tileOf("Bedroom thermostat", seen) != null
        }

        // The temperature sensor's tile shows its temperature (22.5 °C at the box) from its temperature unit.
        idleUntil(shown = { "; the list showed $seen" }) {
            dashboard.tileOf("Hall sensor", seen)?.all()?.any { it is TextView && "22.5" in it.text.toString() } == true
        }

        // The group's tile counts its member as on: its (disabled) switch reads "1 member, turned on".
        val turnedOn = app.resources.getQuantityString(R.plurals.plurals_group_member_count, 1, 1) + ", " + app.getString(R.string.texts_toggle_turned_on)
        idleUntil(shown = { "; the list showed $seen" }) {
            dashboard.tileOf("All sockets", seen)?.all()?.any { it is TextView && it.text.toString() == turnedOn } == true
        }

        // C2: the socket's switch, pressed as a finger does, switches the socket on the stand-in.
        val switch = dashboard.tileOf("Living room socket", seen)!!.all().filterIsInstance<SwitchCompat>().single()
        assertTrue(!socketIsOn())
        StoredBox.tap(switch)
        idleUntil { socketIsOn() }

        // The tiles' controls carry their labels: the remote access offer its title, the scenario tile its run button,
        // the group tile its on and off buttons.
        val texts = { name: String -> dashboard.tileOf(name, seen)?.all().orEmpty().filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue("; the list showed $seen", dashboard.tileOf(app.getString(R.string.dashboard_remote_access_title), seen) != null)
        // Its first button hides the offer, its second switches remote access on.
        assertTrue(texts(app.getString(R.string.dashboard_remote_access_title)).containsAll(listOf("Not now", "Switch on")))
        assertTrue(texts("Coming home").toString(), app.getString(R.string.dashboard_scenario_run) in texts("Coming home"))
        assertTrue(texts("All sockets").toString(), texts("All sockets").containsAll(listOf(app.getString(R.string.device_switch_on), app.getString(R.string.device_switch_off))))

        // C2: the present bulb's switch takes a finger's tap and switches the bulb off on the stand-in.
        val bulb = dashboard.tileOf("Kitchen bulb", seen)!!.all().filterIsInstance<SwitchCompat>().single()
        idleUntil(shown = { "the bulb's switch stayed disabled" }) { bulb.isEnabled }
        StoredBox.tap(bulb)
        idleUntil(shown = { "the bulb on the box: ${box.state().unit("10000 0000003-1")}" }) {
            !BoxState.interfaces(box.state().unit("10000 0000003-1")).getAsJsonObject("onOffInterface").get("active").asBoolean
        }

        // The box allows the app no remote access: the remote access offer leads the list. Its switch-on button (the
        // adapter's onHelpClick) opens the box login that allows it, as the settings' switch does, at its first press (the
        // box requests it makes are the client's first of their kind, whose description the client stores); allowed, the offer goes.
        val list = dashboard.window.decorView.all().filterIsInstance<RecyclerView>().first()
        idleUntil { list.adapter!!.getItemViewType(0) == 99 }
        val fragment = (dashboard as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
        var pressed = false
        idleUntil(shown = { "; the remote access offer's button opened no login" }) {
            if (!pressed) {
                list.scrollToPosition(0)
                pressed = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.footerButton3Id)?.performClick() == true
            }
            fragment.childFragmentManager.findFragmentByTag("LoginDialog") != null
        }
        val dialog = (fragment.childFragmentManager.findFragmentByTag("LoginDialog") as LoginDialog).requireDialog()
        dialog.findViewById<TextInputLayout>(BoxLoginResIds.passwordInputLayout).editText!!.setText(box.password())
        dialog.findViewById<AvmButton>(R.id.primary_button).performClick()
        idleUntil(shown = { "; the remote access offer stayed" }) {
            RepositoryProvider.notificationRepository.getBoxByUdn(stored.host2)!!.isInternetReachable && list.adapter!!.getItemViewType(0) != 99
        }
    }
}
