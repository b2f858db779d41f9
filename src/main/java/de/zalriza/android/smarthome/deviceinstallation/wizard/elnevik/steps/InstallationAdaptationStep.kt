/*
 * Wizard step that starts a remote adaptation of an ElneVik thermostat on entry and leaves once
 * the installation state reports a state in ElneVikInstallationViewModel.ERROR_STATES. Rendering
 * collects the installation state, and an effect keyed on the thermostat state and the pending
 * flag hands that state to onAdaptResultReached before moving on.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.installation.StepTitleResIds
import install.flow.StepRoute
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationAdaptationPage

class InstallationAdaptationStep(
    private val viewModel: ElneVikInstallationViewModel,
    private val stepTitleResId: Int = StepTitleResIds.adaptationTitle
) : WizardStep(StepRoute.ADAPTATION.route, "", false, false, false, false, false, true) {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // collectAsState makes this render recompose on each new installation state, which can
        // restart the effect below.
        val installationState = viewModel.getInstallationState().collectAsState().value
        val thermostatState = installationState?.thermostatState
        // A plain call read on each recomposition, so the effect restarts only when a
        // recomposition sees a changed value.
        val isAdaptationPending = viewModel.isAdaptationPending()
        LaunchedEffect(thermostatState, isAdaptationPending) {
            if (ElneVikInstallationViewModel.ERROR_STATES.contains(thermostatState) && !isAdaptationPending) {
                viewModel.onAdaptResultReached(thermostatState)
                // Moves on without marking this step complete.
                stepHandler.triggerNextStep(completeCurrentStep = false)
            }
        }
        InstallationAdaptationPage()
    }

    override fun onEnter() {
        // Runs on every entry, a retry too, before the base class handling: the state read before is no result.
        viewModel.triggerRemoteAdaptationIfSupported()
        super.onEnter()
    }

    /**
     * Returns the title resource id given to the constructor, by default
     * StepTitleResIds.adaptationTitle.
     */
    override fun getStepNumber(): Int =
        stepTitleResId
}
