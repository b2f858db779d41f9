/*
 * Runs steps 1, 2 and 3 of the frame installation, in that order, as one RouteFlow under the
 * module base route, all sharing one view model. The flow counts as complete whenever the view
 * model says installation is skipped.
 */
package installation.steps

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import openclose.steps.InstallationStep1
import openclose.steps.InstallationStep2
import openclose.steps.InstallationStep3
import wizard.RouteFlow

class WindowFrameStep(
    private val viewModel: OpenCloseInstallationViewModel,
) : RouteFlow(ModuleRoutes.BASE.route), IdProvider {

    init {
        val callaRen = listOf(
            InstallationStep1(viewModel),
            InstallationStep2(viewModel),
            InstallationStep3(viewModel)
        )
        steps = (callaRen)
    }

    /**
     * Recomputed on each call from the current installation type, e.g. ON_DOOR_FRAME gives
     * StepTitleResIds.ON_DOOR_FRAME; the when has no else, so every value of that type needs its
     * own branch here.
     */
    override fun getIndex() = when (viewModel.installationTypeFlow.value) {
        SensorPlacement.INSIDE_WINDOW_FRAME -> StepTitleResIds.INSIDE_WINDOW_FRAME
        SensorPlacement.ON_WINDOW_FRAME -> StepTitleResIds.ON_WINDOW_FRAME
        SensorPlacement.INSIDE_DOOR_FRAME -> StepTitleResIds.INSIDE_DOOR_FRAME
        SensorPlacement.ON_DOOR_FRAME -> StepTitleResIds.ON_DOOR_FRAME
    }

    override fun isComplete(): Boolean = viewModel.isSkipInstallation()
}
