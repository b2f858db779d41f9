package de.zalriza.android.smarthome.commonviews

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resources.TemperatureStrings
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import java.net.InetAddress

/**
 * The connection-state notice (C6) as the detail screens hold it: once the stored box can't be
 * reached any more (found again after a network change), the notice tells so; the stand-in grants the
 * app no internet access, so the notice names the connection as limited (no access from outside).
 * Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionStateFragmentTest : PhoneWithBox() {
    private fun View.shows(text: String) = all().any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun noticeTellsThatTheBoxCantBeReached() {
        Device.joinWifi(app)
        val host = StoredBox.store(app, box).host2
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, ConnectionStateFragment()).commitNow()
        val title = app.getString(TemperatureStrings.connectionLimitedTitle)
        val text = app.getString(TemperatureStrings.wanAccessDisabledText)
        idleUntil(shown = { "the app did not find the box on the Wi-Fi" }) {
            RepositoryProvider.connectionStateHandler.getBoxConnectionState(host) is BoxConnectionState.Lan
        }

        box.stop()
        // The phone joins the Wi-Fi again with a new address: a network change, which the app checks the box on.
        // (Joining with the same address changes nothing the app reads.)
        Device.joinWifi(app, InetAddress.getByName("127.0.0.2"))
        idleUntil(60, { screen.window.decorView.all().filterIsInstance<TextView>().map { it.text } }) {
            screen.window.decorView.shows(title) && screen.window.decorView.shows(text)
        }
    }
}
