/*
 * Wizard step bound to the disclaimer route. It only draws InstallationDisclaimerPage and reports
 * stepTitleResId as its step number, reading nothing from the view model.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import app.installation.StepTitleResIds
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationDisclaimerPage
import install.flow.StepRoute

/**
 * Shows a static disclaimer; moving forward relies only on the wizard's Next button, enabled
 * through isCompleted.
 */
class InstallationDisclaimerStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.HResnetDisclaimer,
) :
  WizardStep(
    route = StepRoute.DISCLAIMER.route,
    screenName = "",
    isCompleted = true,
  ) {

  @Composable
  override fun render(stepHandler: WizardNavigation) {
    InstallationDisclaimerPage()
  }

  /**
   * Returns the constructor value, which defaults to StepTitleResIds.HResnetDisclaimer when the
   * caller passes none.
   */
  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
