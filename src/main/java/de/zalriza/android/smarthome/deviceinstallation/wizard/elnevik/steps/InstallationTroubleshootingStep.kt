/*
 * Troubleshooting step that cannot be skipped and has no back button. Its page callback hands
 * control back to the wizard by calling triggerNextStep(false).
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import app.installation.StepTitleResIds
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationTroubleshootingPage
import install.flow.StepRoute

class InstallationTroubleshootingStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.Troubleshooting,
) :
  WizardStep(
    route = StepRoute.TROUBLESHOOTING.route,
    screenName = "",
    isSkippable = false,
    isPrevButtonVisible = false,
  ) {

  /**
   * Despite its name, this only calls triggerNextStep(false). The completion step makes the same
   * call once adaptation starts.
   */
  private fun disableRetry(stepHandler: WizardNavigation) {
    stepHandler.triggerNextStep(false)
  }

  @Composable
  override fun render(stepHandler: WizardNavigation) {
    InstallationTroubleshootingPage { disableRetry(stepHandler) }
  }

  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
