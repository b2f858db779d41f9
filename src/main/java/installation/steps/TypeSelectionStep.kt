/*
 * Wraps the type selection screen in one RouteFlow under its base route and shares the view model
 * with that screen. isComplete mirrors the view model's isSkipInstallation, and getIndex defaults
 * to StepTitleResIds.TYPE_SELECTION.
 */
package installation.steps

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import openclose.steps.InstallationTypeSelectionStep
import wizard.RouteFlow

class TypeSelectionStep(
    private val viewModel: OpenCloseInstallationViewModel,
    private val moduleNameResId: Int = StepTitleResIds.TYPE_SELECTION
) : RouteFlow(TypeSelectionRoutes.BASE.route), IdProvider {

    init {
        steps = (listOf(
            InstallationTypeSelectionStep(viewModel),
        ))
    }

    override fun isComplete(): Boolean = viewModel.isSkipInstallation()

    override fun getIndex() = moduleNameResId
}
