/*
 * Stores the current and total step counts set through ProgressBarApi and renders them as one
 * centered text line across the full width.
 */
package app.wizard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

public class WizardProgressBar : ProgressBarApi {
    private var currentStep = 0
    private var totalSteps = 0

    @Composable
    public override fun render() {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The step is stored zero-based and shown one-based: current 0 with total 3 renders
            // Step 1 of 3, and values print as stored, so 5 of 3 shows Step 6 of 3.
            Text(
                text = "Step ${getCurrentStep() + 1} of ${getTotalSteps()}",
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    public override fun setCurrentStep(step: Int) {
        this.currentStep = step
    }

    public override fun setTotalSteps(total: Int) {
        this.totalSteps = total
    }

    public fun getCurrentStep(): Int {
        return currentStep
    }

    public fun getTotalSteps(): Int {
        return totalSteps
    }
}
