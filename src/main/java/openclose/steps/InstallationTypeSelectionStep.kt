/*
 * Lets the user pick the sensor placement that steps 1 to 3 and the check step later branch on,
 * keeping the choice in the view model rather than in the page.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor.InstallationTypeSelectionPage
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installation.steps.TypeSelectionRoutes
import wizard.WizardStep

class InstallationTypeSelectionStep(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = TypeSelectionRoutes.TYPE_SELECTION.route, screenName = "") {
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        stepHandler.setCompleted(true)

        InstallationTypeSelectionPage(
            selectedType = viewModel.installationTypeFlow.collectAsStateWithLifecycle().value,
            onSelectedTypeChange = { viewModel.setInstallationType(it) }
        )
    }
}
