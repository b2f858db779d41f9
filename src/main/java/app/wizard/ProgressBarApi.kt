/*
 * Progress display whose step counts callers set and a composable render draws.
 */
package app.wizard

import androidx.compose.runtime.Composable

public interface ProgressBarApi {
    @Composable
    public abstract fun render()

    public abstract fun setCurrentStep(step: Int)

    public abstract fun setTotalSteps(total: Int)
}
