package de.zalriza.android.smarthome.deviceregistration

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewIds
import brilelio.SwitchFragment
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel
import de.zalriza.android.smarthome.deviceregistration.activities.RegisterDeviceActivity
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceStartFragment
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSuccessFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.box.BoxServer
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.all
import stubs.device.StoredBox.tapMenuEntry

/**
 * F1, F2 and F4 as the user goes: the dashboard's add menu opens the registration wizard, which lists the models;
 * the picked model's wizard checks the box for a running registration, and with none running shows the start step,
 * whose button has the box start one; the model's running step follows, and once the box has paired the new device
 * the wizard asks for its name, renames it on the box and closes. Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterDeviceActivityTest : PhoneWithBox() {
    @Test
    fun addDeviceEntryPairsANewSocketAndNamesIt() {
        val activity = openRegistration(app, box)
        idleUntil { activity.rowOf(FritzDeviceModel.FD100.modelName) != null }
        activity.rowOf(FritzDeviceModel.FD100.modelName)!!.performClick()

        // F2: no registration runs on the box: the start step's button starts one; the model's running step shows.
        idleUntil { activity.step() is RegisterDeviceStartFragment }
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is SwitchFragment }
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterDeviceSuccessFragment } }

        // F4: the step's button reads Finish and takes a tap before a name is typed (an empty name keeps the box's);
        // the new device gets its name on the box, and the wizard closes.
        val done = activity.findViewById<AvmButton>(R.id.reg_success_done)!!
        assertTrue(done.isEnabled && done.all().any { it is TextView && it.text.toString() == app.getString(R.string.wizard_finish) })
        activity.window.decorView.all().filterIsInstance<EditText>().single().setText("Hall socket")
        done.performClick()
        idleUntil { activity.isFinishing }
        assertEquals("Hall socket", box.state().unit("10000 0000005").get("name").asString)
    }
}

/**
 * F5 as in [RegisterDeviceActivityTest]: the box refuses to start the pairing; on the box's LAN that is a local
 * error, so the connection-error dialog offers a retry, which starts the pairing again once the box accepts.
 * Boots the real app (own process: a class of its own, as the app boots once per process).
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationConnectionErrorTest : PhoneWithBox() {
    @Test
    fun refusedPairingStartShowsTheConnectionErrorDialogWhoseRetryStartsAgain() {
        val activity = openRegistration(app, box)
        idleUntil { activity.rowOf(FritzDeviceModel.FD100.modelName) != null }
        activity.rowOf(FritzDeviceModel.FD100.modelName)!!.performClick()
        idleUntil { activity.step() is RegisterDeviceStartFragment }

        box.state().refusePairing(true)
        activity.pressStepButton(app.getString(R.string.wizard_start))
        val dialog = { activity.supportFragmentManager.findFragmentByTag("RenamingNewDeviceErrorDialogFragment") as DialogFragment? }
        idleUntil { dialog()?.dialog?.isShowing == true }
        val shown = dialog()!!.dialog as AlertDialog
        assertEquals(app.getString(registration.R.string.connection_error_local_message),
            shown.findViewById<TextView>(android.R.id.message)!!.text.toString())

        box.state().refusePairing(false)
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.step() is SwitchFragment }
    }
}

/**
 * The dashboard at home (the phone on the box's Wi-Fi, where the app finds the box on the LAN: the registration
 * wizard's model list shows only then), the app started with the box stored.
 */
internal fun openDashboard(app: Application, box: BoxServer): FragmentActivity {
    Device.joinWifi(app)
    val host = StoredBox.store(app, box).host2
    val dashboard = StoredBox.openApp(app) as FragmentActivity
    val state = { RepositoryProvider.connectionStateHandler.getConnectionState(host) }
    idleUntil(shown = { "the box's connection state is ${state()}" }) { state() is BoxConnectionState.Lan }
    return dashboard
}

/** The registration wizard as a user opens it from the [dashboard]: its menu, its add entry and there the device entry (C4). */
internal fun openRegistration(app: Application, box: BoxServer, dashboard: FragmentActivity = openDashboard(app, box)): RegisterDeviceActivity {
    // The add menu offers its entries once the box's rights are read.
    val fragment = dashboard.supportFragmentManager.fragments.first { it is DashboardFragment }
    val config = ViewModelProvider(fragment)[DashboardViewModel::class.java].addMenuConfig
    idleUntil(shown = { config.value.toString() }) { config.value?.showParentMenuItem == true }
    dashboard.findViewById<View>(R.id.device_settings).performClick()
    tapMenuEntry(app.getString(R.string.dashboard_menu_add))
    tapMenuEntry(app.getString(R.string.dashboard_menu_add_device))
    val opened = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(RegisterDeviceActivity::class.java, opened).setup().get()
}

/** The row of the wizard's model list that shows [model]. */
internal fun RegisterDeviceActivity.rowOf(model: String): View? = window.decorView.all().firstOrNull { row ->
    row.parent is RecyclerView && row.all().any { it is TextView && it.text.toString().replace('\u00A0', ' ') == model }
}

/** The wizard's current step. */
internal fun RegisterDeviceActivity.step() = supportFragmentManager.findFragmentById(ViewIds.fragmentHolder)

/** Presses the current step's button (the one that shows [text], if named). */
internal fun RegisterDeviceActivity.pressStepButton(text: String? = null) =
    step()!!.requireView().all().filterIsInstance<AvmButton>()
        .single { button -> text == null || button.all().any { it is TextView && it.text.toString() == text } }.performClick()
