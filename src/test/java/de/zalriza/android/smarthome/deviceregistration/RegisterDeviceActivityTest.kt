package de.zalriza.android.smarthome.deviceregistration

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewIds
import brilelio.SwitchFragment
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.deviceregistration.activities.RegisterDeviceActivity
import de.zalriza.android.smarthome.deviceregistration.fragments.ConnectionAbortFragment
import de.zalriza.android.smarthome.deviceregistration.fragments.DeviceRegistrationFragment
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSuccessFragment
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.box.BoxServer
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.all

/**
 * F1 with F2 through the screens: the registration wizard lists the models; picking one opens the
 * registration host, which first checks the box; once the box runs a pairing the model's running
 * step shows; when the box has paired the new device the wizard asks for its name (F4), renames it
 * on the box and closes. Opened as a user opens it: on the box's Wi-Fi, with the box stored and found there.
 * Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterDeviceActivityTest : PhoneWithBox() {
    @Test
    fun pickingAModelShowsItsStepsUntilTheNewDeviceIsNamed() {
        storeOnLan(app, box)
        val activity = Robolectric.buildActivity(RegisterDeviceActivity::class.java).setup().get()
        idleUntil { activity.rowOf("FRITZ!DECT Repeater 100") != null }

        activity.rowOf("FRITZ!DECT Repeater 100")!!.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DeviceRegistrationFragment } }
        idleUntil { activity.step() is ConnectionAbortFragment }

        // The box runs a pairing (as the model's start step asks it to): the model's running step
        // shows and, once the box has paired the new device, the wizard asks for its name.
        ViewModelProvider(activity)[RegisterDeviceViewModel::class.java].startRegistration()
        idleUntil { activity.step() is SwitchFragment }
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterDeviceSuccessFragment } }

        // F4: the new device gets its name on the box, and the wizard closes.
        activity.window.decorView.all().filterIsInstance<EditText>().single().setText("Hall socket")
        activity.findViewById<View>(R.id.reg_success_done)!!.performClick()
        idleUntil { activity.isFinishing }
        assertEquals("Hall socket", box.state().unit("10000 0000005").get("name").asString)
    }
}

/**
 * The phone on the box's Wi-Fi, the box stored, and the app's connection-state detection finding it on the LAN, as
 * before a user opens the wizard: its model list shows only while the box is reached locally (else it shows its
 * progress), so a wizard opened before the detection ran would show the list only until the detection's first answer.
 */
internal fun storeOnLan(app: Application, box: BoxServer) {
    Device.joinWifi(app)
    val host = StoredBox.store(app, box).host2
    val state = { RepositoryProvider.connectionStateHandler.getConnectionState(host) }
    idleUntil(shown = { "the box's connection state is ${state()}" }) { state() is BoxConnectionState.Lan }
}

/** The row of the wizard's model list that shows [model]. */
internal fun RegisterDeviceActivity.rowOf(model: String): View? = window.decorView.all().firstOrNull { row ->
    row.parent is RecyclerView && row.all().any { it is TextView && it.text.toString().replace('\u00A0', ' ') == model }
}

/** The wizard's current step. */
internal fun RegisterDeviceActivity.step() = supportFragmentManager.findFragmentById(ViewIds.fragmentHolder)
