package de.zalriza.android.smarthome.settings

import android.app.Activity
import android.widget.EditText
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.automation2.TelbeVia
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.device.PhoneWithBox
import stubs.device.StoredBox.idleUntil
import kotlin.concurrent.thread

/**
 * The settings screen as the app opens it (Navigator.openSettings), with a box stored as the app stores it.
 * The app sets up its repositories and navigator once per process: each test class that starts it runs in a sandbox
 * of its own (its own instrumentedPackages), with one test.
 */
abstract class SettingsTestBase : PhoneWithBox() {

    /** The box stand-in on free ports; the stored box's address names its http port. */
    override fun startBox(): BoxServer = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())

    /** Stored off the main thread, as the app's database calls are. */
    protected fun storeBox(remoteAddress: String? = null) = thread { RepositoryProvider.database.firmwareDao.insert(
        TelbeVia(
            1, "udn-1", "Home gateway", "Gateway 7590", "7.57", "127.0.0.1:${box.httpPort()}", box.securePort(), null, null, null, true,
            false, remoteAddress, false, null, "5A:5A:5A:00:00:01", null, "", "app-device", false,
            null, null, null, null, null, false, true, null
        )
    ) }.join()

    protected fun openSettings(): SettingsActivity {
        // Opened from a screen of the app, as the dashboard's menu does.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigatorProvider.getNavigator().openSettings(screen)
        val intent = shadowOf(screen).nextStartedActivity
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    /** The feedback screen as the settings' feedback entry (J7) starts it, once its form is shown. */
    protected fun openFeedback(): FeedbackActivity {
        val settings = openSettings()
        val main = settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("give_feedback")!!.performClick()
        idleUntil { shadowOf(settings).peekNextStartedActivity() != null }
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idleUntil { feedback.findViewById<EditText>(R.id.feedback_input) != null }
        return feedback
    }
}
