/*
 * Wraps the installation hints screen in one RouteFlow under the hints base route. The screen
 * takes no view model; the view model is used only by isComplete, which is true whenever
 * isSkipInstallation is. getIndex defaults to StepTitleResIds.HINTS.
 */
package installation.steps

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import openclose.steps.InstallationHintsStep
import wizard.RouteFlow

class HintsStep(
    private val viewModel: OpenCloseInstallationViewModel,
    private val moduleNameResId: Int = StepTitleResIds.HINTS
) : RouteFlow(HintsRoutes.BASE.route), IdProvider {

    init {
        steps = (listOf(
            InstallationHintsStep(),
        ))
    }

    override fun isComplete(): Boolean = viewModel.isSkipInstallation()

    override fun getIndex() = moduleNameResId
}
