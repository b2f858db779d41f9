/*
 * Bridges WizardNavigation calls for one step to the view model: each setter writes a flag on that
 * step and then calls updateState, so the view model's observable state picks it up. Back and
 * forward requests are forwarded to the view model. triggerNextStep stores the completion flag
 * before advancing, so the step is marked before the view model moves on.
 */
package de.zalriza.android.adc.wizard

import app.wizard.WizardNavigation
import wizard.WizardStep

class StepActionHandler(
    private val step: WizardStep,
    private val viewModel: WizardViewModel,
    private val onCompleted: (Boolean) -> Unit,
    private val onFinish: () -> Unit,
) : WizardNavigation {

    override fun triggerPreviousStep(route: String?) {
        viewModel.navigateToPreviousStep(route)
    }

    override fun triggerNextStep(completeCurrentStep: Boolean) {
        setCompleted(completeCurrentStep)
        viewModel.navigateToNextStep()
    }

    override fun finish() {
        onFinish()
    }

    override fun setCompleted(completed: Boolean) {
        step.isCompleted = completed
        viewModel.updateState()
    }

    override fun setCanGoBackward(canGoBackward: Boolean) {
        step.canGoBackward = canGoBackward
        viewModel.updateState()
    }

    override fun setProgressVisible(show: Boolean) {
        step.isNextButtonVisible = show
        viewModel.updateState()
    }

    override fun setNavigationVisible(show: Boolean) {
        step.isPrevButtonVisible = show
        viewModel.updateState()
    }
}
