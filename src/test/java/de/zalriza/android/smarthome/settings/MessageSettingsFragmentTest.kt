/*
 * Holds two tests of the message settings. The first stores a box and writes device dev-1 to the
 * database on a separate thread. It opens the settings, goes to the message settings, unticks the
 * device and polls the stored notifyUser flag until it is false. It then resolves the one activity
 * that handles the notification-preferences intent and checks that it opens at
 * MessageSettingsFragment. The second test starts from that intent, recreates the activity and
 * checks that a single back entry leads to MainSettingsFragment. Each looper idle runs the
 * fragment work posted to the main thread.
 */
package de.zalriza.android.smarthome.settings

import android.app.Notification
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.automation.SmartHomeDevice2
import app.automation2.Device2
import de.zalriza.android.smarthome.settings.fragments.MainSettingsFragment
import de.zalriza.android.smarthome.settings.fragments.MessageSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread
import stubs.device.StoredBox.idleUntil

/** J3: the push message settings, opened from the main settings and from the system's notification settings. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.fragments.MessageSettingsFragment"])
class MessageSettingsFragmentTest : SettingsTestBase() {

    /**
     * Reads the stored flag of dev-1 on Dispatchers.IO and blocks the caller until the read
     * returns. The unticking test polls it.
     */
    private fun notifyUser() = runBlocking(Dispatchers.IO) { RepositoryProvider.localRepository.fetchDetails("dev-1").notifyUser }

    /** J3: the message settings list the box's devices; unticking one stops its push messages. */
    @Test
    fun unTickingADeviceInTheMessageSettingsStopsItsMessages() {
        storeBox()
        // The upsert runs on its own thread, and join waits for it, so the device is in the
        // database before the settings read it.
        thread {
            RepositoryProvider.database.upsert(Device2("dev-1", null, 1, "Living room socket", "Socket 200", null, null, true, 0,
                0L, null, null, SmartHomeDevice2.DeviceCategory.SOCKET, null, null))
        }.join()
        val activity = openSettings()
        val main = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("messages")!!.performClick()
        // Declared outside the lambda so the preference found inside idleUntil can be used after
        // the wait.
        var device: CheckBoxPreference? = null
        idleUntil {
            // The as? returns null while the transaction is pending and the container still holds
            // the main settings.
            val messages = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? MessageSettingsFragment
            device = messages?.findPreference<PreferenceCategory>("pref_category_devices")
                ?.takeIf { it.preferenceCount > 0 }?.getPreference(0) as? CheckBoxPreference
            device != null
        }
        assertEquals("Living room socket", device!!.title)
        assertTrue(device!!.isChecked)

        device!!.performClick()
        // The untick is stored asynchronously, so the test waits for the database value rather
        // than checking it at once.
        idleUntil { !notifyUser() }

        assertFalse(device!!.isChecked)

        // The system's notification settings of the app open the settings straight at the message settings.
        val fromSystem = Intent(Intent.ACTION_MAIN).addCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES).setPackage(app.packageName)
        // single() throws if no activity, or more than one, declares the notification-preferences
        // category, so this also checks that exactly one does.
        val resolved = app.packageManager.queryIntentActivities(fromSystem, 0).single().activityInfo.name
        // The intent keeps the notification-preferences category, which is what sets this launch
        // apart from the plain openSettings one.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, fromSystem.setClassName(app, resolved)).setup().get()
        // Runs the fragment transactions that the launch posted, so the container holds its final
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is MessageSettingsFragment)
    }

    /**
     * J3: the settings opened at the message settings and then recreated (the phone turned) keep one message settings
     * screen over the main settings: back returns to the main settings. A sandbox of its own (its own instrumentedPackages).
     */
    @Test
    @Config(instrumentedPackages = ["de.zalriza.android.smarthome.settings.SettingsActivity"])
    fun recreatedSettingsOpenedAtTheMessageSettingsGoBackToTheMainSettings() {
        storeBox()
        val fromSystem = Intent(Intent.ACTION_MAIN).addCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES).setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentActivities(fromSystem, 0).single().activityInfo.name
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, fromSystem.setClassName(app, resolved)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds it again from its saved state, which restores
        // the fragment back stack.
        val settings = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A count of 1 means the recreated activity did not add the message settings a second time
        // over the restored ones.
        assertEquals(1, settings.supportFragmentManager.backStackEntryCount)
        // Back pops that single entry, leaving the main settings in the container.
        settings.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is MainSettingsFragment)
    }
}
