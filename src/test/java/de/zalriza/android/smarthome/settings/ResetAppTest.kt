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
import java.security.Permission
import stubs.device.StoredBox.idleUntil

/** J9: resetting the app from the main settings. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.fragments.ResetAppDialogFragment"])
class ResetAppTest : SettingsTestBase() {

    /** The process exit the reset ends with, held back so that the test's JVM stays. */
    private class ExitHeldBack : SecurityException()

    @Suppress("DEPRECATION", "removal")
    @Test
    fun confirmedResetDeletesTheDataRestartsAndEndsTheProcess() {
        storeBox()
        PreferenceHelper(app).preferences.edit().putBoolean("first-app-start", false).commit()
        val activity = openSettings()
        val main = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("reset_app")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.childFragmentManager.findFragmentByTag("ResetAppDialogFragment") as DialogFragment

        var exitStatus: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw ExitHeldBack()
            }
        })
        try {
            (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { exitStatus != null }
        } catch (held: RuntimeException) {
            generateSequence<Throwable>(held) { it.cause }.first { it is ExitHeldBack }
        } finally {
            System.setSecurityManager(null)
        }

        assertEquals(0, exitStatus)
        assertFalse(app.getDatabasePath("database.db").exists())
        assertFalse(PreferenceHelper(app).preferences.contains("first-app-start"))
        assertEquals("de.zalriza.android.smarthome.activities.StartActivity", shadowOf(app).nextStartedActivity.component?.className)
    }
}
