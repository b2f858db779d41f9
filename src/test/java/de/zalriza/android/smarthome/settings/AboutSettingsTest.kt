/*
 * Walks the settings activity through its about screen. The test opens it from the main settings,
 * then clicks the changelog, the privacy statement and the version entries in turn, all on the one
 * settings activity. Fragment transactions and dialogs appear only after the main looper runs, so
 * each step polls with idleUntil before it looks up the fragment. The licence part starts
 * LibrariesActivity from the intent Robolectric recorded. It binds every row by hand, then checks
 * the library names and the page that the second row opens.
 */
package de.zalriza.android.smarthome.settings

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ErrorReporter
import consent.R as ConsentR
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.settings.fragments.AboutSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.PhoneWebView
import stubs.device.StoredBox.idleUntil

/** J5: the about screen of the settings with its changelog; J11: the analytics consent behind its privacy statement; J10: the licences behind its version row. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneWebView::class], instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "androidx.webkit"])
class AboutSettingsTest : SettingsTestBase() {

    @Test
    fun aboutShowsTheChangelogTheConsentAndTheLicences() {
        storeBox()
        val settings = openSettings()
        // The main settings are whichever fragment currently fills the container view.
        val main = settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("about_app")!!.performClick()
        // The click replaces the container's fragment through a transaction that has not run yet,
        // so the cast on the next line waits for it.
        idleUntil { settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is AboutSettingsFragment }
        val about = settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as AboutSettingsFragment

        about.findPreference<Preference>("changelog")!!.performClick()
        idleUntil { settings.supportFragmentManager.findFragmentByTag("ChangelogDialogFragment") != null }
        val changelog = settings.supportFragmentManager.findFragmentByTag("ChangelogDialogFragment") as DialogFragment
        assertTrue(changelog.requireDialog().isShowing)
        // dismissNow removes the dialog at once, so it is gone before the next entry is clicked.
        changelog.dismissNow()

        // Turning the consent off opts out of the error reports and says so.
        about.findPreference<Preference>("privacy_statement")!!.performClick()
        idleUntil { settings.supportFragmentManager.findFragmentByTag("AnalyticsConsentDialog") != null }
        val consent = settings.supportFragmentManager.findFragmentByTag("AnalyticsConsentDialog") as DialogFragment
        // Its page, the asset its web view loads, is shipped with the app.
        consent.requireContext().assets.open(consent.getString(ConsentR.string.privacy_link)).close()
        val checkbox = consent.requireDialog().findViewById<CheckBox>(ConsentR.id.consentCheckbox)
        // The consent is ticked before the click, so the click switches it off.
        assertTrue(checkbox.isChecked)
        checkbox.performClick()
        idleUntil { settings.supportFragmentManager.findFragmentByTag("AnalyticsDisabledDialogFragment") != null }
        assertTrue(ErrorReporter.getService().isOptedOut())

        // J10: the version entry opens the libraries' licences, which list the bundled libraries by name; a row opens
        // the library's page.
        about.findPreference<Preference>("version")!!.performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity takes the oldest recorded one and removes it.
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(LibrariesActivity::class.java.name, opened.component!!.className)
        // Building the activity from the recorded intent hands it the same extras the version row
        // put in.
        val libraries = Robolectric.buildActivity(LibrariesActivity::class.java, opened).setup().get()
        assertEquals("Licences", libraries.supportActionBar!!.title.toString())
        val list = libraries.findViewById<RecyclerView>(R.id.libraryList)
        // The adapter fills in after setup, so rows are read only once it has items.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The cast to Adapter<ViewHolder> is unchecked but lets createViewHolder and
        // bindViewHolder be called with any holder.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each row as the list binds it.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("AndroidX", "Gson", "Kotlin", "OkHttp", "Simple XML"),
            rows.map { it.findViewById<TextView>(R.id.library_name).text.toString() })
        // Given the order asserted above, index 1 is Gson, which is why the expected page is
        // Gson's.
        rows[1].performClick()
        val page = shadowOf(libraries).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://github.com/google/gson", page.dataString)
    }
}
