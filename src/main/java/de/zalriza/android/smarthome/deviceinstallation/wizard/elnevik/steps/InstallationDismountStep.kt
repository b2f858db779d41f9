/*
 * Dismount step that counts as complete on arrival and cannot be skipped. Its back button is
 * hidden, so the user can only go forward from here.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import app.installation.StepTitleResIds
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationDismountPage
import install.flow.StepRoute

class InstallationDismountStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.DismountDlt,
) :
  WizardStep(
    route = StepRoute.DISMOUNT.route,
    screenName = "",
    isCompleted = true,
    isSkippable = false,
    isPrevButtonVisible = false,
  ) {

  @Composable
  override fun render(stepHandler: WizardNavigation) {
    // Turns the progress indicator and navigation on during composition, so they are shown again
    // whenever this step is drawn, even if an earlier step hid them.
    stepHandler.setProgressVisible(true)
    stepHandler.setNavigationVisible(true)
    InstallationDismountPage()
  }

  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
