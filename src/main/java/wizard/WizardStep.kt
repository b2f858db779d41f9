/*
 * Base for one wizard screen. It holds a route, a screen name and mutable flags for the navigation
 * buttons and completion, with a composable render and no-op enter, leave and reset hooks that
 * subclasses may override.
 */
package wizard

import androidx.compose.runtime.Composable
import app.wizard.WizardNavigation

// can be extended
abstract class WizardStep(
        val route: String,
        val screenName: String,
        var canGoBackward: Boolean = true,
        val isSkippable: Boolean = false,
        var isCompleted: Boolean = false,
        var isNextButtonVisible: Boolean = true,
        var isPrevButtonVisible: Boolean = true,
        val isLoadingState: Boolean = false,
        val isDefaultErrorBottomSheetEnabled: Boolean = true,
) {
    @Composable
    abstract fun render(navigation: WizardNavigation)

    open fun onEnter() {}

    open fun onLeave() {}

    open fun onReset() {}

}
