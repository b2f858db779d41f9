package de.zalriza.android.smarthome.settings

import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.settings.ui.IdRes
import app.theme.ThemePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode

/** J1: the settings' box row; J4, J6: the entries that hand over to the system and the store; J8: the app theme. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.SettingsActivity"])
class SettingsActivityTest : SettingsTestBase() {

    @Test
    fun boxRowShowsTheStoredBoxAndTheEntriesHandOver() {
        storeBox(remoteAddress = "gateway.remote.example")
        Device.joinWifi(app)
        val activity = openSettings()

        // J1: the box row shows the stored box's name, model, firmware and address; it opens the box's page on the
        // home network and copies the remote address.
        idleUntil { "Home gateway" in composeTexts(activity) }
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home gateway", "Gateway 7590", "127.0.0.1:${box.httpPort()}")))
        assertTrue(texts.toString(), texts.any { it.contains("7.57") })
        tapNode("Home gateway", activity)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://127.0.0.1:${box.httpPort()}", page.dataString)
        tapNode("gateway.remote.example", activity)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("gateway.remote.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowToast.shownToastCount() > 0)

        // J4 and J6: the system's notification settings of the app, and the app's store page.
        val main = activity.supportFragmentManager.findFragmentById(de.zalriza.android.smarthome.R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("notifications")!!.performClick()
        val notifications = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        main.findPreference<Preference>("rate_app")!!.performClick()
        assertEquals("market://details?id=de.zalriza.android.smarthome", shadowOf(activity).nextStartedActivity.dataString)

        // J8: dark chosen in the theme dialog switches the night mode and is stored.
        main.findPreference<Preference>("app_theme")!!.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("AppThemeChooserDialogFragment") != null }
        val themes = activity.supportFragmentManager.findFragmentByTag("AppThemeChooserDialogFragment") as DialogFragment
        themes.requireDialog().findViewById<RadioButton>(IdRes.darkModeButton).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("AppThemeChooserDialogFragment") == null }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemePreferences.ThemeMode.FORCE_DARK_MODE, ThemePreferences.getThemeMode(app))
    }
}
