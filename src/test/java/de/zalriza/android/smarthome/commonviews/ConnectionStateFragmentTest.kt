package de.zalriza.android.smarthome.commonviews

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.automation.TelbeVia2
import app.connection.ConnectionStatusViewModel
import app.repository.TelbeViaRepository
import connection.ConnectionStateDetector
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.DeviceScreenTest
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.TemperatureStrings
import stubs.device.Device
import stubs.device.HostNetwork
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import java.lang.reflect.Proxy

/**
 * The connection-state notice (C6) of the detail screens (their layouts hold ConnectionStateFragment), on the window
 * contact's screen: the phone on the box's Wi-Fi reaches the box; once it leaves the Wi-Fi (mobile data only), the box
 * can't be reached, and the notice tells so; the stand-in grants the app no internet access, so the notice names the
 * connection as limited (no access from outside).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostNetwork::class])
class ConnectionStateFragmentTest : DeviceScreenTest() {
    private fun View.shows(text: String) = all().any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun noticeTellsThatTheBoxCantBeReached() {
        val screen = open("Bedroom window", DeviceType.OPEN_CLOSE_SENSOR).window.decorView
        val title = app.getString(TemperatureStrings.connectionLimitedTitle)
        val text = app.getString(TemperatureStrings.wanAccessDisabledText)
        Device.joinWifi(app)
        val host = RepositoryProvider.notificationRepository.getBox(boxId)!!.host2
        idleUntil(shown = { "the app did not find the box on the Wi-Fi" }) {
            RepositoryProvider.connectionStateHandler.getBoxConnectionState(host) is BoxConnectionState.Lan
        }

        Device.leaveWifi(app)
        idleUntil(60, { screen.all().filterIsInstance<TextView>().map { it.text } }) { screen.shows(title) && screen.shows(text) }
    }
}

/** The notice's view model while no box is stored (a plain class: it boots no app). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionStatusViewModelTest {
    private inline fun <reified T> fake(name: String, value: LiveData<*>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == name) value else throw UnsupportedOperationException(method.name)
        } as T

    /** An empty box list gives the notice no connection state, and the screen goes on. */
    @Test
    fun noBoxGivesNoConnectionState() {
        val viewModel = ConnectionStatusViewModel(
            fake<TelbeViaRepository>("getAll", MutableLiveData(emptyList<TelbeVia2>())),
            fake<ConnectionStateDetector>("observeClientState", MutableLiveData<ClientConnectionState>())
        )

        viewModel.connectionState.observeForever {}

        assertEquals(null, viewModel.connectionState.value)
    }
}
