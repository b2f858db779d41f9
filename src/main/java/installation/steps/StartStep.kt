/*
 * Wraps the installation start screen in one RouteFlow under the start base route and passes it
 * the shared view model. getIndex returns StepTitleResIds.START unless the caller passes another
 * id.
 */
package installation.steps

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import openclose.steps.InstallationStartStep
import wizard.RouteFlow

class StartStep(
    viewModel: OpenCloseInstallationViewModel,
    private val moduleNameResId: Int = StepTitleResIds.START
) : RouteFlow(StartRoutes.BASE.route), IdProvider {

    init {
        steps = (listOf(
            InstallationStartStep(viewModel),
        ))
    }

    override fun getIndex() = moduleNameResId
}
