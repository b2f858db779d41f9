/*
 * Renders the second installation instruction page for whichever of the four placements the view
 * model's installationTypeFlow currently holds. Each placement maps to a separately imported,
 * aliased page.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installstep.InstallationStep2Page as insideDoorFrameStep2Page
import installation.step.pages.InstallationStep2Page as insideWindowFrameStep2Page
import installation.steps.ModuleRoutes
import smarthome.deviceinstallation.openclosesensor.InstallationStep2Page as onDoorFrameStep2Page
import callaren.InstallationStep2Page as onWindowFrameStep2Page
import wizard.WizardStep

class InstallationStep2(private val viewModel: OpenCloseInstallationViewModel) :
    WizardStep(route = ModuleRoutes.STEP_2.route, screenName = "") {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Marked complete with true on every composition, independent of the chosen placement.
        stepHandler.setCompleted(true)

        // The placement is collected lifecycle-aware, so it is re-read on recomposition, and a
        // change in installationTypeFlow swaps in the matching aliased page. The value comes from
        // the type selection step.
        when (viewModel.installationTypeFlow.collectAsStateWithLifecycle().value) {
            SensorPlacement.ON_DOOR_FRAME -> onDoorFrameStep2Page()

            SensorPlacement.INSIDE_DOOR_FRAME -> insideDoorFrameStep2Page()

            SensorPlacement.INSIDE_WINDOW_FRAME -> insideWindowFrameStep2Page()

            SensorPlacement.ON_WINDOW_FRAME -> onWindowFrameStep2Page()
        }
    }
}
