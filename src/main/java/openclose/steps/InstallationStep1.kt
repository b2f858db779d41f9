/*
 * Renders the first installation instruction page. It picks one of four placement-specific pages,
 * imported under aliases, by the placement currently held in the view model's
 * installationTypeFlow.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installstep.InstallationStep1Page as insideDoorFrameStep1Page
import installation.step.pages.InstallationStep1Page as insideWindowFrameStep1Page
import installation.steps.ModuleRoutes
import smarthome.deviceinstallation.openclosesensor.InstallationStep1Page as onDoorFrameStep1Page
import callaren.InstallationStep1Page as onWindowFrameStep1Page
import wizard.WizardStep

class InstallationStep1(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = ModuleRoutes.STEP_1.route, screenName = "") {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Completion is set to true unconditionally, before any page is chosen.
        stepHandler.setCompleted(true)

        // collectAsStateWithLifecycle makes a newly emitted placement recompose this step into the
        // matching page. The placement is chosen earlier through InstallationTypeSelectionStep's
        // call to setInstallationType.
        when (viewModel.installationTypeFlow.collectAsStateWithLifecycle().value) {
            SensorPlacement.ON_DOOR_FRAME -> onDoorFrameStep1Page()

            SensorPlacement.INSIDE_DOOR_FRAME -> insideDoorFrameStep1Page()

            SensorPlacement.INSIDE_WINDOW_FRAME -> insideWindowFrameStep1Page()

            SensorPlacement.ON_WINDOW_FRAME -> onWindowFrameStep1Page()
        }
    }
}
