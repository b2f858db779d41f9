package de.zalriza.android.smarthome.settings

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.box.BoxServer
import stubs.box.BoxState
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.automation2.TelbeVia
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.automation.SmartHomeDevice2
import app.automation2.Device2
import de.zalriza.android.smarthome.settings.fragments.MessageSettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreProvider
import kotlin.concurrent.thread

/** J1: the settings' box row; J4, J6: the entries that hand over to the system and the store. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.SettingsActivity"])
class SettingsActivityTest : SettingsTestBase() {

    /** J1: the box row shows the stored box's name, model and firmware. */
    @Test
    fun boxRowShowsTheStoredBox() {
        storeBox()
        joinWifi()
        val activity = openSettings()
        val root = activity.window.decorView

        idleUntil { composeTexts(root).contains("Home gateway") }

        val texts = composeTexts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home gateway", "Gateway 7590")))
        assertTrue(texts.toString(), texts.any { it.contains("7.57") })
        assertTrue(texts.toString(), texts.contains("127.0.0.1:${box.httpPort()}"))

        // J4 and J6: the system's notification settings of the app, and the app's store page.
        val main = activity.supportFragmentManager.findFragmentById(de.zalriza.android.smarthome.R.id.fragment_container_view) as PreferenceFragmentCompat
        main.findPreference<Preference>("notifications")!!.performClick()
        val notifications = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals(app.packageName, notifications.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE))
        main.findPreference<Preference>("rate_app")!!.performClick()
        assertEquals("market://details?id=de.zalriza.android.smarthome", shadowOf(activity).nextStartedActivity.dataString)
    }
}
