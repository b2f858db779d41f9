package de.zalriza.android.smarthome.deviceregistration

import android.widget.TextView
import app.ui2.StringIds
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSuccessFragment
import devicereg.energymeter.ConfigureEnergyMeterFragment
import devicereg.energymeter.PreparingEnergyMeterFragment
import devicereg.energymeter.RegisterDeviceEnergyMeterFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode

/**
 * F1-F3 on the energy meter, opened as in [RegisterDeviceActivityTest]: its wizard takes its own way: with no
 * registration running on the box, the meter's preparation shows first (instead of the start step); its done
 * button leads to the meter's setup step, whose start button has the box pair the new device while the meter's
 * running step shows; then the naming step, whose button hands the meter to the dashboard's installation sheet (F4 -> G).
 * Boots the real app (own process).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterEnergyMeterWizardTest : PhoneWithBox() {
    @Test
    fun preparationLeadsToTheMetersSetupStepWhoseStartPairsIt() {
        // Of the data's waiting devices only the meter is ready to pair (the socket and thermostat before it held back).
        box.state().pairable().run { remove(0); remove(0) }
        val dashboard = openDashboard(app, box)
        val activity = openRegistration(app, box, dashboard)
        idleUntil { activity.rowOf(FritzDeviceModel.FSE250.modelName) != null }
        activity.rowOf(FritzDeviceModel.FSE250.modelName)!!.performClick()

        idleUntil { activity.step() is PreparingEnergyMeterFragment }
        tapNode(app.getString(StringIds.preparingDoneButton), activity)
        idleUntil { activity.step() is RegisterDeviceEnergyMeterFragment }
        assertTrue(activity.step()!!.requireView().all().any { it is TextView && it.text.toString() == "Follow these steps to register the energy meter." })
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is ConfigureEnergyMeterFragment }
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterDeviceSuccessFragment } }
        assertNotNull(box.state().unit("10000 0000012-1"))

        // F4 -> G: the naming step's Finish and set up closes the wizard, which hands the new meter back to the dashboard:
        // the meter's installation sheet opens its set-up.
        val done = activity.findViewById<AvmButton>(R.id.reg_success_done)!!
        assertTrue(done.all().any { it is TextView && it.text.toString() == app.getString(StringIds.deviceTypeSpecial) })
        done.performClick()
        idleUntil { activity.isFinishing }
        Device.handResult(activity, dashboard)
        idleUntil(shown = { composeTexts() }) { app.getString(R.string.energy_meter_start_description) in composeTexts() }
    }
}
