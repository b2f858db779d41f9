package de.zalriza.android.smarthome.settings

import android.app.Application
import android.content.ClipboardManager
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.automation.TelbeVia2
import app.repository.TelbeViaRepository
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.adc.boxlogin.BoxLoginResIds
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.Device
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox
import java.lang.reflect.Proxy

/**
 * J2: remote access switched on in the settings, and J1's remote address it brings. The box client reads the box's TR-064 description on its
 * port 49000 and the connection monitor its info page on port 80 of the stored address, so the stand-in runs
 * on the box's own ports and the box is stored as the box setup stores it (under 127.0.0.1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModel"])
class RemoteAccessTest : SettingsTestBase() {

    override fun startBox() = QuadeTixClientTest.startOnBoxPorts()

    @Test
    fun loginRegistersTheAppWithRemoteAccess() {
        val udn = StoredBox.store(app, box).host2
        Device.joinWifi(app)
        val settings = openSettings()
        val main = settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        val remote = main.findPreference<SwitchPreferenceCompat>("remote_usage")!!
        // Remote access can be changed on the box's own network only.
        idleUntil { remote.isEnabled }
        assertFalse(remote.isChecked)

        remote.performClick()
        idleUntil { main.childFragmentManager.findFragmentByTag("LoginDialog") != null }
        val dialog = (main.childFragmentManager.findFragmentByTag("LoginDialog") as LoginDialog).requireDialog()
        dialog.findViewById<TextInputLayout>(BoxLoginResIds.passwordInputLayout).editText!!.setText(box.password())
        dialog.findViewById<AvmButton>(R.id.primary_button).performClick()

        idleUntil { RepositoryProvider.notificationRepository.getBoxByUdn(udn)!!.isInternetReachable }
        val stored = RepositoryProvider.notificationRepository.getBoxByUdn(udn)!!
        // The stored app account (its user name in the password column) is the one registered with the remote right.
        assertEquals("1", box.state().appRegistration(stored.password)["NewAppInternetRights"])
        // The switch follows the stored box.
        idleUntil { remote.isChecked }

        // J1: with the app's remote access on, the box reports its remote address (its BranoLia name); the box row shows
        // it and copies it.
        val address = box.state().section("remoteAccess").get("branoLiaName").asString
        idleUntil(shown = { composeTexts(settings).toString() }) { address in composeTexts(settings) }
        tapNode(address, settings)
        assertEquals(address, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }
}

/** The remote access switch's first step while no box is stored (a plain class: it boots no app). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteAccessViewModelTest {
    private inline fun <reified T> fake(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    /** With no box to load, the switch's change reports its error (the screens' toast), and the app goes on. */
    @Test
    fun noBoxReportsTheError() {
        val boxes = fake<TelbeViaRepository>("getAll" to MutableLiveData<List<TelbeVia2>>(), "loadAllBoxes" to emptyList<TelbeVia2>())
        val viewModel = RemoteAccessViewModel(fake(), boxes, fake(), fake())

        viewModel.onRemoteAccessEnabled()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Unit, viewModel.errorEvent.value)
    }
}
