/*
 * Renders the third installation instruction page. The page is one of four aliased,
 * placement-specific pages chosen by the current value of the view model's installationTypeFlow.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installstep.InstallationStep3Page as insideDoorFrameStep3Page
import installation.step.pages.InstallationStep3Page as insideWindowFrameStep3Page
import installation.steps.ModuleRoutes
import smarthome.deviceinstallation.openclosesensor.InstallationStep3Page as onDoorFrameStep3Page
import callaren.InstallationStep3Page as onWindowFrameStep3Page
import wizard.WizardStep

class InstallationStep3(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = ModuleRoutes.STEP_3.route, screenName = "") {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Completion is always set to true here, so no input on this step is required before
        // moving on.
        stepHandler.setCompleted(true)

        // The placement is read through collectAsStateWithLifecycle, so the branch follows
        // whatever the type selection step last stored with setInstallationType.
        when (viewModel.installationTypeFlow.collectAsStateWithLifecycle().value) {
            SensorPlacement.ON_DOOR_FRAME -> onDoorFrameStep3Page()

            SensorPlacement.INSIDE_DOOR_FRAME -> insideDoorFrameStep3Page()

            SensorPlacement.INSIDE_WINDOW_FRAME -> insideWindowFrameStep3Page()

            SensorPlacement.ON_WINDOW_FRAME -> onWindowFrameStep3Page()
        }
    }
}
