/*
 * Waits on this screen while the view model polls for a meter reading, and moves the wizard on as
 * soon as a non-null reading arrives. Polling starts once when the step is composed and is stopped
 * both when the step is left and when it is reset.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.energymeter.installation.InstallationCheckPage
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import smarthome.deviceinstallation.wizard.InstallationCheckRoutes
import wizard.WizardStep

/**
 * Installation step that is shown while the device checks for meter readings.
 */
class InstallationCheckStep(
    private val viewModel: EnergyMeterInstallationViewModel,
) :
    WizardStep(
        route = InstallationCheckRoutes.CHECK.route,
        screenName = ""
    ) {
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Null means no reading has come in yet.
        val meterReadingAvailable by viewModel.meterReadingState.collectAsStateWithLifecycle()

        // Keyed on the value, so it reruns on each change and advances on the first non-null one.
        LaunchedEffect(meterReadingAvailable) {
            if (meterReadingAvailable != null) {
                stepHandler.triggerNextStep(true)
            }
        }

        // Runs once per entry into composition: the step is marked not completed before polling
        // starts.
        LaunchedEffect(Unit) {
            stepHandler.setCompleted(false)
            viewModel.startMeterReadingPolling()
        }

        InstallationCheckPage()
    }

    /**
     * Stops polling before the base class handles leaving, so it does not go on after the user
     * moves away.
     */
    override fun onLeave() {
        viewModel.stopMeterReadingPolling()
        super.onLeave()
    }

    override fun onReset() {
        viewModel.stopMeterReadingPolling()
        super.onReset()
    }
}
