package de.zalriza.android.smarthome.settings.fragments

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5: the changelog entry of the about screen shows the changelog page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutSettingsFragmentTest {

    @Test
    fun changelogEntryShowsTheChangelogPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AboutSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.findPreference<Preference>("changelog")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("ChangelogDialogFragment") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
    }
}
