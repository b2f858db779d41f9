package de.zalriza.android.smarthome.dashboard

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel
import de.zalriza.android.smarthome.details.GroupCreationActivity
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * The dashboard's menu: the web entry opens the box's web page at its local address (C5); the add
 * entries follow the box's rights (C4), the device entry opens the device registration (F1); the
 * switch-or-lamp group entry creates a group on the box (E1); the settings entry opens the settings (J); an empty box's
 * dashboard button opens the device registration too (C1). Boots the
 * real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class DashboardMenuTest : PhoneWithBox() {

    /** The shown menu entry with [title] in the popup windows, or null. */
    private fun entry(title: Int): TextView? = StoredBox.windows().flatMap { it.all() }
        .filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == app.getString(title) }

    /** Taps a popup menu's entry as a finger does. */
    private fun tap(title: Int) = StoredBox.tapMenuEntry(app.getString(title))

    private fun started(): Intent {
        var opened: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        return opened!!
    }

    @Test
    fun menuOffersWhatTheBoxAllowsAndOpensItsScreens() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app) as FragmentActivity
        val menu = dashboard.findViewById<View>(R.id.device_settings)

        // C5: the web entry opens the box's page at its local address.
        menu.performClick()
        tap(R.string.dashboard_menu_web)
        val web = started()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("127.0.0.1", web.data!!.host)

        // C4: the stand-in's box account has the configuration right, which the login stores: the add menu offers
        // the group entries too (once the rights are read).
        val fragment = dashboard.supportFragmentManager.fragments.first { it is DashboardFragment }
        val config = ViewModelProvider(fragment)[DashboardViewModel::class.java].addMenuConfig
        idleUntil(shown = { config.value.toString() }) { config.value?.showSubMenuItemSwitchBulbGroup == true }
        menu.performClick()
        tap(R.string.dashboard_menu_add)
        idleUntil { entry(R.string.dashboard_menu_add_thermostat_group) != null }

        // E1: the switch-or-lamp group entry opens the group creation; the new group is made on the box.
        tap(R.string.dashboard_menu_add_switch_bulb_group)
        val creation = Robolectric.buildActivity(GroupCreationActivity::class.java, started()).setup().get()
        StoredBox.typeNode(app.getString(R.string.group_creation_group_name_hint), "Lamps")
        StoredBox.tapNode("Kitchen bulb")
        StoredBox.tapNode(app.getString(R.string.common_action_done))
        idleUntil(shown = { box.state().groups() }) {
            box.state().groups().map { it.asJsonObject }.any { g ->
                g.get("name").asString == "Lamps" && g.getAsJsonArray("memberUnitUids").map { it.asString } == listOf("10000 0000003-1")
            }
        }
        idleUntil { creation.isFinishing }

        // C4: without the configuration right (as a box account without it stores it; the app writes the box row back
        // from its own reads: it is cleared until the menu has it) the add menu offers the device registration only.
        idleUntil(shown = { config.value.toString() }) {
            StoredBox.offMain {
                RepositoryProvider.database.firmwareDao.run { findByBoxId(stored.id)!!.takeIf { it.isSecure }?.let { it.isSecure = false; upsert(it) } }
            }
            config.value?.run { showParentMenuItem && !showSubMenuItemSwitchBulbGroup } == true
        }
        menu.performClick()
        tap(R.string.dashboard_menu_add)
        idleUntil { entry(R.string.dashboard_menu_add_device) != null }
        assertNull(entry(R.string.dashboard_menu_add_thermostat_group))
        assertNull(entry(R.string.dashboard_menu_add_switch_bulb_group))
        // F1's entry: the device registration opens.
        tap(R.string.dashboard_menu_add_device)
        assertEquals("de.zalriza.android.smarthome.deviceregistration.activities.RegisterDeviceActivity", started().component!!.className)
        idleUntil { entry(R.string.dashboard_menu_add_device) == null }
    }

    /** C1: a box without devices: the dashboard says so, with the placeholder icon; its button opens the device registration (F1). */
    @Test
    @Config(instrumentedPackages = ["de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment"])
    fun emptyBoxSaysSoAndItsButtonRegistersADevice() {
        box.state().run { listOf(devices(), groups(), templates(), triggers()) }.forEach { while (it.size() > 0) it.remove(0) }
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val screen = StoredBox.openApp(app).window.decorView
        val title = app.getString(R.string.settings_no_devices_available)
        idleUntil { screen.all().any { it is TextView && it.isShown && it.text.toString() == title } }
        val empty = screen.all().first { it is TextView && it.text.toString() == title }.parent as View
        assertNotNull(empty.findViewById<ImageView>(R.id.icon_view).drawable)
        val button = empty.all().filterIsInstance<AvmButton>().single()
        assertTrue(button.all().any { it is TextView && it.text.toString() == app.getString(R.string.dashboard_menu_add_device) })
        button.performClick()
        assertEquals("de.zalriza.android.smarthome.deviceregistration.activities.RegisterDeviceActivity", started().component!!.className)
    }

    /** The app starts once per process: a sandbox of its own (its own instrumentedPackages) starts it afresh. */
    @Test
    @Config(instrumentedPackages = ["de.zalriza.android.smarthome.settings.SettingsActivity"])
    fun settingsEntryOpensTheSettings() {
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app) as FragmentActivity
        dashboard.findViewById<View>(R.id.device_settings).performClick()
        tap(R.string.dashboard_menu_settings)
        val opened = started()
        assertEquals(SettingsActivity::class.java.name, opened.component!!.className)
        // The settings' main list shows.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
        idleUntil {
            (settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? PreferenceFragmentCompat)
                ?.listView?.adapter?.itemCount?.let { it > 0 } == true
        }
    }
}
