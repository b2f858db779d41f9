/*
 * Final success step that cannot be skipped and offers no way back. Its page callback ends the
 * whole wizard through finish() instead of moving to another route.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import app.installation.StepTitleResIds
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationSuccessPage
import install.flow.StepRoute

class InstallationSuccessStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.Success,
) :
  WizardStep(
    route = StepRoute.SUCCESS.route,
    screenName = "",
    isSkippable = false,
    isPrevButtonVisible = false,
  ) {

  /**
   * Uses the handler passed in from render, so the callback acts on the same navigation instance
   * that drew the page.
   */
  private fun completeStep(stepHandler: WizardNavigation) {
    stepHandler.finish()
  }

  @Composable
  override fun render(stepHandler: WizardNavigation) {
    InstallationSuccessPage { completeStep(stepHandler) }
  }

  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
