/*
 * Shows the closing check page of the open/close sensor wizard. It passes the page the chosen
 * placement and the sensor's open state, both collected lifecycle-aware from the view model, plus
 * the skip choice made on the start step.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor.InstallationCheckPage
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installation.steps.CheckRoutes
import wizard.WizardStep

class InstallationCheckStep(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = CheckRoutes.CHECK.route, screenName = "") {
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Set to true on each composition, so completion does not depend on what the page shows.
        stepHandler.setCompleted(true)

        InstallationCheckPage(
            installationType = viewModel.installationTypeFlow.collectAsStateWithLifecycle().value,
            showHint = viewModel.isSkipInstallation(),
            sensorState = viewModel.isOpen.collectAsStateWithLifecycle().value
        )
    }
}
