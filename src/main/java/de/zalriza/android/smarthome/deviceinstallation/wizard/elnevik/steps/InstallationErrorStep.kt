/*
 * Shows the error page that matches the view model's valve adaptation result and wires each page's
 * buttons to the wizard navigation. Each time that result changes, navigation and progress are
 * made visible only if needsAdaptation holds. Retry and the unknown-error action both request the
 * next step with true. Abort finishes the wizard.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.installation.StepTitleResIds
import app.wizard.WizardNavigation

import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ValveAdaptationState

import installation2.InstallationUnknownErrorPage
import installation2.InstallationValveMotionPage
import installation2.InstallationValveShortPage
import installation2.NoAdaptPage

import install.flow.StepRoute

internal class InstallationErrorStep(
    private val viewModel: ElneVikInstallationViewModel,
    private val stepTitleResId: Int = StepTitleResIds.installationErrorTitle,
) : WizardStep(
    StepRoute.ERROR.route,
    "",
    isNextButtonVisible = false,
    isLoadingState = true,
) {

    /**
     * Returns the title resource id given to the constructor as the step number. By default that
     * is installationErrorTitle.
     */
    override fun getStepNumber(): Int =
        stepTitleResId

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Navigation and progress are only shown for errors the user can resolve by re-adapting
        LaunchedEffect(viewModel.getAdaptResult()) {
            stepHandler.setNavigationVisible(needsAdaptation(viewModel))
            stepHandler.setProgressVisible(needsAdaptation(viewModel))
        }

        // Any result not listed here, such as a success value, falls through to the unknown-error
        // page.
        when (viewModel.getAdaptResult()) {
            ValveAdaptationState.NO_ADAPT -> NoAdaptPage.showNoAdaptPage()
            ValveAdaptationState.VALVE_SHORT -> InstallationValveShortPage.showValveShortPage(
                onRetryClick = { enableStepAction(stepHandler) },
                onAbortClick = { completeStep(stepHandler) },
            )

            // This page gets no callbacks, so the user leaves it through the navigation that the
            // effect above makes visible for VALVE_MOTION.
            ValveAdaptationState.VALVE_MOTION -> InstallationValveMotionPage()

            else -> InstallationUnknownErrorPage { enableStepNavigation(stepHandler) }
        }
    }

    private fun enableStepAction(stepHandler: WizardNavigation) {
        // Passes true, while the preparation step's automatic advance passes false.
        stepHandler.triggerNextStep(true)
    }

    private fun completeStep(stepHandler: WizardNavigation) {
        stepHandler.finish()
    }

    private fun enableStepNavigation(stepHandler: WizardNavigation) {
        stepHandler.triggerNextStep(true)
    }
}
