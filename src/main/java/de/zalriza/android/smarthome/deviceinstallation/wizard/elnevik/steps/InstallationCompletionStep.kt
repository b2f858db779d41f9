/*
 * Renders the completion page and, while it is on screen, watches the view model's installation
 * state so the wizard can move on without user input. The state flow is collected into Compose
 * state, so each new value recomposes this step and re-checks the effect below.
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
import elnevik.InstallationCompletionPage
import install.flow.StepRoute

class InstallationCompletionStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.Completion,
) :
  WizardStep(
    route = StepRoute.COMPLETION.route,
    screenName = "",
  ) {

  @Composable
  override fun render(stepHandler: WizardNavigation) {
    val installationState by viewModel.getInstallationState().collectAsState()
    // Keyed on thermostatState, so the effect restarts only when that value changes, not on every
    // recomposition. Once the thermostat reports ADAPTATION_IN_PROGRESS, triggerNextStep(false) is
    // called. A null state or any other value leaves the step where it is.
    LaunchedEffect(installationState?.thermostatState) {
      if (
        installationState?.thermostatState ==
          ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS
      ) {
        stepHandler.triggerNextStep(false)
      }
    }

    InstallationCompletionPage()
  }

  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
