package de.zalriza.android.smarthome.settings.fragments

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import analytics.AnalyticsTracker
import app.analytics3.ErrorReporter
import consent.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import androidx.webkit.WebViewFeature

/** J5 (changelog of the about screen) and J11 (analytics consent behind the privacy statement). */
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

    /** The host has no WebView package, so it offers none of the optional WebView features. */
    @Implements(WebViewFeature::class)
    class ShadowHostWebViewFeature {
        companion object {
            @JvmStatic @Implementation
            fun isFeatureSupported(feature: String): Boolean = false
        }
    }

    @Test
    @Config(shadows = [ShadowHostWebViewFeature::class], instrumentedPackages = ["androidx.webkit"])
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
