/*
 * Hands the total and current step to the progress bar, then renders it; both setters run before
 * render on every composition.
 */
package de.zalriza.android.adc.wizard

import androidx.compose.runtime.Composable
import app.wizard.ProgressBarApi

class ScaffoldContent(
    private val progressBar: ProgressBarApi,
    private val totalSteps: Int,
    private val currentStep: Int,
) {
    @Composable
    fun renderContent() {
        progressBar.setTotalSteps(totalSteps)
        progressBar.setCurrentStep(currentStep)
        progressBar.render()
    }
}
