package de.zalriza.android.smarthome.settings.fragments

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.analytics3.ErrorReporter
import consent.R
import de.zalriza.android.smarthome.settings.LibrariesActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5 (changelog of the about screen), J10 (licences) and J11 (analytics consent behind the privacy statement). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutSettingsFragmentTest {

    private fun openAbout(): Pair<AppCompatActivity, AboutSettingsFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AboutSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun changelogEntryShowsTheChangelogPage() {
        val (activity, fragment) = openAbout()

        fragment.findPreference<Preference>("changelog")!!.performClick()
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("ChangelogDialogFragment") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun licencesEntryOpensTheLibraryList() {
        val (activity, fragment) = openAbout()

        fragment.findPreference<Preference>("licences")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        val libraries = Robolectric.buildActivity(LibrariesActivity::class.java, started).setup().get()
        val list = libraries.findViewById<RecyclerView>(app.libraryresources.R.id.libraryList)

        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun turningTheConsentOffInThePrivacyStatementOptsOutAndSaysSo() {
        val (activity, fragment) = openAbout()
        AnalyticsTracker.init(activity.applicationContext)

        fragment.findPreference<Preference>("privacy_statement")!!.performClick()
        idle()
        val consent = activity.supportFragmentManager.findFragmentByTag("AnalyticsConsentDialog") as DialogFragment
        val checkbox = consent.requireDialog().findViewById<CheckBox>(R.id.consentCheckbox)
        assertTrue(checkbox.isChecked)

        checkbox.performClick()
        idle()

        assertTrue(ErrorReporter.getService().isOptedOut())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AnalyticsDisabledDialogFragment"))
    }
}
