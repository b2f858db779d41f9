package de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps

import androidx.compose.runtime.Composable
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import app.wizard.WizardNavigation
import app.energymeter.installation.InstallationStartPage
import smarthome.deviceinstallation.wizard.InstallationStartRoutes
import wizard.WizardStep

/**
 * The start step of the energy meter installation wizard.
 * This step introduces the user to the setup process.
 *
 * @property viewModel The view model for the energy meter installation.
 */
class InstallationStartStep(private val viewModel: EnergyMeterInstallationViewModel) :
    WizardStep(
        route = InstallationStartRoutes.START.route,
        screenName = "",
        isPrevButtonVisible = false,
        isNextButtonVisible = false,
    ) {

    /**
     * The wizard's own previous and next buttons are hidden, so the two page callbacks are the
     * only way to leave this step. Both record the choice in the view model before advancing, and
     * both register the back stack.
     */
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Either answer leads to the same next step. Only the skip flag passed to the view model
        // differs.
        InstallationStartPage(
            onStartWizard = {
                viewModel.skipInstallation = false
                stepHandler.triggerNextStep(completeCurrentStep = true)
            },
            onSkipWizard = {
                viewModel.skipInstallation = true
                stepHandler.triggerNextStep(completeCurrentStep = true)
            },
        )
    }
}
