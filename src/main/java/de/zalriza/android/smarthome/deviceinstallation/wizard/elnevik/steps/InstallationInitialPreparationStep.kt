/*
 * Shows the preparation page and moves to the next step by itself once the installation state
 * reports INSTALLATION_MODE. The state flow is collected into Compose state. A keyed effect checks
 * it again on each thermostat-state change and calls triggerNextStep(false). The page's own
 * callback finishes the wizard instead.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import app.installation.StepTitleResIds
import app.wizard.WizardNavigation

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel

import elnevik.InstallationPreparationPage

import install.flow.StepRoute

internal class InstallationInitialPreparationStep(
    private val viewModel: ElneVikInstallationViewModel,
    private val stepTitleResId: Int = StepTitleResIds.initialPreparationTitle,
) :
    WizardStep(
        StepRoute.INITIAL_PREPARATION.route,
        "",
        isNextButtonVisible = false,
        isLoadingState = false,
        isSkippable = true,
    ) {

    override fun getStepNumber(): Int =
        stepTitleResId

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // While the state is null, the effect key is null and the check fails, so no advance
        // happens until a state arrives.
        val installationState by viewModel.getInstallationState().collectAsState()
        // Move on as soon as the thermostat reports that it is in installation mode
        LaunchedEffect(installationState?.thermostatState) {
            if (installationState?.thermostatState == ThermostatUnit.AdaptationError.INSTALLATION_MODE) {
                stepHandler.triggerNextStep(false)
            }
        }
        InstallationPreparationPage {
            stepHandler.finish()
        }
    }
}
