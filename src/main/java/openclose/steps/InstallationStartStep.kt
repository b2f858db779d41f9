/*
 * Entry step that hides the wizard's previous and next buttons and leaves navigation to the page's
 * two choices. Each choice records whether installation is skipped, then advances the wizard.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor.InstallationStartPage
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installation.steps.StartRoutes
import wizard.WizardStep

class InstallationStartStep(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = StartRoutes.START.route, screenName = "", isPrevButtonVisible = false, isNextButtonVisible = false) {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        stepHandler.setCompleted(true)

        InstallationStartPage(
            onStartWizard = {
                viewModel.setSkipInstallation(false)
                stepHandler.triggerNextStep(true)
            },
            onSkipWizard = {
                viewModel.setSkipInstallation(true)
                stepHandler.triggerNextStep(true)
            }
        )
    }
}
