package de.zalriza.android.adc.wizard

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import wizard.WizardStep
import kotlin.math.abs

/**
 * Holds dependencies and provides a composable entry point for wizard step navigation destinations.
 *
 * @param stepActionHandler The action handler for the current step.
 * @param viewModel The wizard view model.
 * @param navController The navigation controller.
 * @param step The step shown by this destination.
 */
class StepDestination(
    private val stepActionHandler: StepActionHandler,
    private val viewModel: WizardViewModel,
    private val navController: NavHostController,
    private val step: WizardStep,
) {

    /**
     * Renders the step content within an [AnimatedContentScope].
     *
     * @param animatedVisibilityScope The animated content scope of this destination.
     * @param navBackStackEntry The navigation back stack entry for this destination.
     */
    @Composable
    fun renderStepContent(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The step is captured once per composition of this destination, so later recompositions
        // render the same instance even if the view model moves on.
        val state by remember { mutableStateOf(step) }
        state.render(stepActionHandler)

        // Pane title of zero-width spaces whose count depends on the current step, so each step gets its own title
        val view = LocalView.current
        // Keyed on Unit, the pane title is set only when this destination first enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // Hash of the screen name is folded into 1 to 2000 characters; abs of a negative hash
            // keeps the count positive, and the +1 keeps the title from being empty.
            view.setAccessibilityPaneTitle(
                "\u200b".repeat(abs(viewModel.currentStep().screenName.hashCode()) % 2000 + 1)
            )
        }

        // Handle back press explicitly for the current step, except on the last step of the last module
        val destination = navController.currentDestination!!
        // Throws if there are no modules or the last module has no steps.
        val lastRoute = viewModel.modules.last().steps.last().route

        // Disabled on the final route, where the press is consumed (the sheet takes no cancel; it closes through
        // Finish): the NavHost's own back handler would pop to the previous page while the wizard stays on its last step.
        BackHandler(destination.route != lastRoute) {
            // When the step forbids going back, the press is consumed and nothing happens.
            if (state.canGoBackward) {
                viewModel.navigateToPreviousStep()
            }
        }
        BackHandler(destination.route == lastRoute) {}
    }
}
