/*
 * Wizard step that shows the preparation page during recovery and moves on once the thermostat
 * reports AdaptationError.INSTALLATION_MODE. The page's callback calls finish on the step handler
 * instead of going to the next step.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.installation.StepTitleResIds
import install.flow.StepRoute
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationPreparationPage

class InstallationRecoveryPreparationStep(
    private val viewModel: ElneVikInstallationViewModel,
    private val stepTitleResId: Int = StepTitleResIds.recoveryPreparationTitle
) : WizardStep(StepRoute.RECOVERY_PREPARATION.route, "", false, false, false, false, false, true) {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Delegated property, so the read inside the effect goes back to the collected state each
        // time.
        val installationState by viewModel.getInstallationState().collectAsState()
        val thermostatState = installationState?.thermostatState
        // Restarts only when the thermostat state changes, so the check runs once for each new
        // state.
        LaunchedEffect(thermostatState) {
            // reads the current state when the effect runs
            if (installationState?.thermostatState == ThermostatUnit.AdaptationError.INSTALLATION_MODE) {
                // Advances without marking this step complete.
                stepHandler.triggerNextStep(completeCurrentStep = false)
            }
        }
        InstallationPreparationPage {
            // Ends through the handler instead of stepping forward, as the user chose.
            stepHandler.finish()
        }
    }

    /**
     * Returns the given title resource id, by default StepTitleResIds.recoveryPreparationTitle.
     */
    override fun getStepNumber(): Int =
        stepTitleResId

}
