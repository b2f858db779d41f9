package de.zalriza.android.smarthome.deviceregistration

import app.ui2.StringIds
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSuccessFragment
import devicereg.energymeter.ConfigureEnergyMeterFragment
import devicereg.energymeter.PreparingEnergyMeterFragment
import devicereg.energymeter.RegisterDeviceEnergyMeterFragment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.PhoneWithBox
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode

/**
 * F1-F3 on the energy meter, opened as in [RegisterDeviceActivityTest]: its wizard takes its own way: with no
 * registration running on the box, the meter's preparation shows first (instead of the start step); its done
 * button leads to the meter's setup step, whose start button has the box pair the new device while the meter's
 * running step shows; then the naming step. Boots the real app (own process).
 */
@RunWith(RobolectricTestRunner::class)
class RegisterEnergyMeterWizardTest : PhoneWithBox() {
    @Test
    fun preparationLeadsToTheMetersSetupStepWhoseStartPairsIt() {
        // Of the data's waiting devices only the meter is ready to pair (the socket and thermostat before it held back).
        box.state().pairable().run { remove(0); remove(0) }
        val activity = openRegistration(app, box)
        idleUntil { activity.rowOf(FritzDeviceModel.FSE250.modelName) != null }
        activity.rowOf(FritzDeviceModel.FSE250.modelName)!!.performClick()

        idleUntil { activity.step() is PreparingEnergyMeterFragment }
        tapNode(app.getString(StringIds.preparingDoneButton), activity)
        idleUntil { activity.step() is RegisterDeviceEnergyMeterFragment }
        activity.pressStepButton(app.getString(R.string.wizard_start))
        idleUntil { activity.step() is ConfigureEnergyMeterFragment }
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterDeviceSuccessFragment } }
        assertNotNull(box.state().unit("10000 0000012-1"))
    }
}
