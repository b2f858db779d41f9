/*
 * Start step of the installation, which cannot be skipped and shows no back button. Entering it
 * notifies the view model, and the page's action records completion before asking the wizard to
 * advance.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import app.installation.StepTitleResIds
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import elnevik.InstallationStartPage
import install.flow.StepRoute

class InstallationStartStep(
  private val viewModel: ElneVikInstallationViewModel,
  private val stepTitleResId: Int = StepTitleResIds.Completion,
) :
  WizardStep(
    route = StepRoute.START.route,
    screenName = "",
    isSkippable = false,
    isPrevButtonVisible = false,
  ) {
  @Composable
  override fun render(stepHandler: WizardNavigation) {
    InstallationStartPage { startInstallation(stepHandler) }
  }

  private fun startInstallation(navigation: WizardNavigation) {
    // Runs before triggerNextStep(true), so the view model hears of the finished start page before
    // the wizard moves on.
    viewModel.onCompleteStartPage()
    navigation.triggerNextStep(true)
  }

  /**
   * Calls the view model before super.onEnter(), so this hook runs ahead of the base class's entry
   * handling.
   */
  override fun onEnter() {
    viewModel.onOpenStartPage()
    super.onEnter()
  }

  override fun getStepNumber(): Int {
    return stepTitleResId
  }
}
