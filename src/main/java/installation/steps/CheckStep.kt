/*
 * Wraps the installation check screen in one RouteFlow under the check base route and passes it
 * the shared view model. getIndex returns StepTitleResIds.CHECK unless the caller passes another
 * id.
 */
package installation.steps

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import openclose.steps.InstallationCheckStep
import wizard.RouteFlow

class CheckStep(
    viewModel: OpenCloseInstallationViewModel,
    private val moduleNameResId: Int = StepTitleResIds.CHECK
) : RouteFlow(CheckRoutes.BASE.route), IdProvider {

    init {
        steps = (listOf(
            InstallationCheckStep(viewModel),
        ))
    }

    override fun getIndex() = moduleNameResId
}
