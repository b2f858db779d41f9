package de.zalriza.android.smarthome.deviceregistration

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.smarthome.registration.RegisterDeviceRunningComposeFragment
import app.smarthome.registration.RegisterDeviceRunningFragment
import app.ui2.StringIds
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceregistration.activities.RegisterDeviceActivity
import de.zalriza.android.smarthome.deviceregistration.fragments.DeviceRegistrationFragment
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceStartFragment
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registration.RegisterDeviceFragment
import registration.RegisterDeviceListFragment
import registration.RegisterDeviceOptionsFragment
import registration.RegisterDeviceSettingsFragment
import stubs.device.PhoneWithBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.all

/**
 * F3 and F5 on a radiator thermostat, opened as in [RegisterDeviceActivityTest]: a registration that times out (no
 * device waits to be paired) leads from the running step to the model's setup step, whose own start button runs
 * the registration again; once paired, the thermostat's own steps (settings, then fitting) come before the naming
 * screen; renaming while the box is gone shows the retry dialog, whose abort closes the wizard with the paired
 * device unnamed. Boots the real app (own process).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterThermostatWizardTest : PhoneWithBox() {
    @Test
    fun timedOutRegistrationOffersTheModelsStepsAgainAndAFailedRenameOffersRetry() {
        val activity = openRegistration(app, box)
        idleUntil { activity.rowOf(FritzDeviceModel.FD301.modelName) != null }
        activity.rowOf(FritzDeviceModel.FD301.modelName)!!.performClick()

        // F5: no device is ready to pair yet (the data's waiting devices held back): the box's run times out and the
        // model's setup step shows.
        val waiting = box.state().pairable().deepCopy()
        box.state().pairable().run { while (size() > 0) remove(0) }
        idleUntil { activity.step() is RegisterDeviceStartFragment }
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is RegisterDeviceListFragment }
        idleUntil { activity.step() is RegisterDeviceOptionsFragment }
        assertTrue(activity.shows("No device was found. Follow the steps above, then tap Start again."))

        // F3: the data's waiting thermostat is ready now, its start runs the registration again; paired, the
        // thermostat's settings step, then its fitting step, then the naming screen.
        box.state().pairable().add(waiting.first { it.asJsonObject.get("ain").asString == NEW_THERMOSTAT })
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is RegisterDeviceListFragment }
        // While the box pairs: the thermostat's two steps and the other way's button; that way's step stays hidden.
        assertEquals(listOf("1", "Hold the button on the thermostat until its display shows the registration.", "2",
            "Wait until the box has registered the thermostat.", "Other way"),
            activity.step()!!.requireView().all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() })
        idleUntil { activity.step() is RegisterDeviceSettingsFragment }
        assertTrue(activity.shows("The thermostat is now linked to the box."))
        activity.pressStepButton()
        idleUntil { activity.step() is RegisterDeviceFragment }
        assertTrue(activity.shows("Remove the old thermostat head from the valve."))
        // The host's title follows the state (its LiveData reaches the toolbar).
        val host = activity.supportFragmentManager.fragments.first { it is DeviceRegistrationFragment }
        val title = activity.getString(StringIds.registrationTitleAssemble)
        idleUntil { host.requireView().findViewById<ViewGroup>(R.id.TOOLBAR)!!.all().any { it is TextView && it.text == title } }
        activity.pressStepButton()
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterDeviceSuccessFragment } }

        // F5: the box is gone, the rename fails and the retry dialog shows; abort closes the wizard.
        box.stop()
        activity.window.decorView.all().filterIsInstance<EditText>().single().setText("Living room radiator")
        activity.findViewById<View>(R.id.reg_success_done)!!.performClick()
        val dialog = { activity.supportFragmentManager.findFragmentByTag("RenamingNewDeviceErrorDialogFragment") as DialogFragment? }
        idleUntil { dialog()?.dialog?.isShowing == true }
        (dialog()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("New thermostat", box.state().unit(NEW_THERMOSTAT).get("name").asString)
    }

    private companion object { const val NEW_THERMOSTAT = "10000 0000011" }
}

/**
 * F3 on the displayless thermostat (FritzDeviceModel.FD303), opened as in [RegisterDeviceActivityTest]: its running step
 * shows its texts while the box runs the registration; a run that times out (no device waits to be paired) leads to its
 * setup step with the hint and the start button. Boots the real app (own process).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterThermostat303StepsTest : PhoneWithBox() {
    @Test
    fun timedOutRegistrationLeadsFromTheRunningStepToTheSetupStepsHint() {
        val activity = openRegistration(app, box)
        idleUntil { activity.rowOf(FritzDeviceModel.FD303.modelName) != null }
        activity.rowOf(FritzDeviceModel.FD303.modelName)!!.performClick()

        // No device waits to be paired (the data's waiting devices held back): the box's run times out.
        box.state().pairable().run { while (size() > 0) remove(0) }
        val runningTexts = textsOfLeft<RegisterDeviceRunningComposeFragment>(activity)
        idleUntil { activity.step() is RegisterDeviceStartFragment }
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is RegisterDeviceRunningFragment && activity.shows(app.getString(StringIds.troubleshootDefaultHint)) }
        assertTrue(app.getString(StringIds.troubleshootTitle) in runningTexts)
    }
}

/** Whether the wizard's current step shows [text]. */
private fun RegisterDeviceActivity.shows(text: String) = step()!!.requireView().all().any { it is TextView && it.text.toString() == text }

/** The texts that the steps of type [T] showed when they were left (a running step may show for a moment only). */
private inline fun <reified T : Fragment> textsOfLeft(activity: FragmentActivity): List<String> = mutableListOf<String>().also { texts ->
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            if (f is T) f.requireView().all().filterIsInstance<TextView>().mapTo(texts) { it.text.toString() }
        }
    }, false)
}
