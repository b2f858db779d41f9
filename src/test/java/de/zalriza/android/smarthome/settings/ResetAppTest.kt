/*
 * Confirms the reset dialog opened from the main settings and checks what the reset leaves behind:
 * exit status 0, no database file, the preference gone and StartActivity started. Device.holdExit
 * is set before the click and released in finally, so the exit is captured rather than ending the
 * test JVM.
 */
package de.zalriza.android.smarthome.settings

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.preferences.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.StoredBox.idleUntil

/** J9: resetting the app from the main settings. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.fragments.ResetAppDialogFragment"])
class ResetAppTest : SettingsTestBase() {

    @Test
    fun confirmedResetDeletesTheDataRestartsAndEndsTheProcess() {
        storeBox()
        // Writes a known key synchronously, so its absence afterwards shows that the preferences
        // were cleared.
        PreferenceHelper(app).preferences.edit().putBoolean("first-app-start", false).commit()
        val activity = openSettings()
        val main = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("reset_app")!!.performClick()
        // Lets the click's fragment transaction run, so the dialog fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.childFragmentManager.findFragmentByTag("ResetAppDialogFragment") as DialogFragment

        // The process exit the reset ends with, held back as the phone (stand-in) does, so that the test's JVM stays.
        Device.holdExit()
        try {
            (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { Device.exitStatus != null }
        } catch (held: RuntimeException) {
            if (!Device.heldExit(held)) throw held
        } finally {
            // Releasing in finally ends the hold even when the click or the wait fails.
            Device.releaseExit()
        }

        assertEquals(0, Device.exitStatus)
        assertFalse(app.getDatabasePath("database.db").exists())
        assertFalse(PreferenceHelper(app).preferences.contains("first-app-start"))
        // The restart is recorded on the application, so it is read there rather than on the
        // settings activity.
        assertEquals("de.zalriza.android.smarthome.activities.StartActivity", shadowOf(app).nextStartedActivity.component?.className)
    }
}
