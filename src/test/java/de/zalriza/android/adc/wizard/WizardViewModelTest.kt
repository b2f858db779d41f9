/*
 * Tests WizardViewModel over a list of RouteFlow modules, each a route with its ordered step
 * routes. Step and Module are minimal subclasses: steps render nothing, and a module's
 * completeness is a constructor flag. The navigation tests build a matching NavHostController
 * graph and hand it over with setNavController before the first navigate call. After each step
 * they read moduleIndexFlow, currentStep, canGoBackwards, isLastStep and the module-change
 * callback.
 */
package de.zalriza.android.adc.wizard

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navigation
import app.wizard.WizardNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import wizard.RouteFlow
import wizard.WizardStep

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WizardViewModelTest {

    /**
     * Passes the route as both constructor arguments, and render draws nothing.
     */
    private class Step(route: String) : WizardStep(route, route) {
        @Composable
        override fun render(navigation: WizardNavigation) {}
    }

    /**
     * complete defaults to false, so a module is open unless a test marks it done.
     */
    private class Module(route: String, stepRoutes: List<String>, private val complete: Boolean = false) :
        RouteFlow(route, stepRoutes.map { Step(it) }) {
        override fun isComplete() = complete
    }

    /** The graph WizardContent builds: one nested graph per module, one destination per step. */
    private fun navControllerFor(modules: List<RouteFlow>): NavHostController {
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        // Composable destinations need the ComposeNavigator registered before the graph is set.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        // The first module's route is the start destination, so the module list must not be empty,
        // because first() throws on an empty list.
        nav.graph = nav.createGraph(startDestination = modules.first().route) {
            // Each module becomes a nested graph that starts at its first step's route.
            modules.forEach { module ->
                navigation(startDestination = module.getFirstRoute(), route = module.route) {
                    module.steps.forEach { step -> composable(step.route) {} }
                }
            }
        }
        return nav
    }

    @Test
    fun completedModulesAreSkippedAndBackIsOfferedOutsideTheFirstModule() {
        val viewModel = WizardViewModel(
            listOf(Module("setup", listOf("s1"), complete = true), Module("mount", listOf("m1", "m2")))
        )
        // Module setup is complete, so the view model starts at index 1, on step m1.
        assertEquals(1, viewModel.moduleIndexFlow.value)
        assertEquals("m1", viewModel.currentStep().route)
        // Back is offered although m1 is the first open step, because m1 lies outside the first
        // module.
        assertTrue(viewModel.canGoBackwards.value)
        assertFalse(viewModel.isLastStep.value)
    }

    @Test
    fun stepsRunAcrossModuleBoundariesAndBack() {
        val modules = listOf(Module("a", listOf("a1", "a2")), Module("b", listOf("b1", "b2")))
        val viewModel = WizardViewModel(modules)
        val nav = navControllerFor(modules)
        viewModel.setNavController(nav)
        val changes = mutableListOf<Triple<String, String, Boolean>>()
        // Records each module change as (from, to, forward).
        viewModel.setOnModuleFinished { from, to, forward -> changes += Triple(from, to, forward) }

        assertFalse(viewModel.canGoBackwards.value) // first step of the first module
        viewModel.navigateToNextStep()
        viewModel.navigateToNextStep() // a2 is the module's last step: on into module b
        // There is only one change so far, because the step from a1 to a2 stayed inside module a.
        assertEquals(listOf(Triple("a", "b", true)), changes)
        assertEquals("b1", nav.currentDestination?.route)
        assertEquals(1, viewModel.moduleIndexFlow.value)
        viewModel.navigateToNextStep()
        // b2 is the last step of the last module.
        assertTrue(viewModel.isLastStep.value)

        viewModel.navigateToPreviousStep()
        viewModel.navigateToPreviousStep() // from b1 back into module a
        assertEquals("a2", viewModel.currentStep().route)
        // Crossing back to a2 sets the index to 0, and back is still offered because a2 is not the
        // module's first step.
        assertEquals(0, viewModel.moduleIndexFlow.value)
        assertTrue(viewModel.canGoBackwards.value)
    }

    @Test
    fun leavingAModuleWhoseFollowersAreAllCompleteStopsAtTheLastModule() {
        val modules = listOf(Module("a", listOf("a1")), Module("b", listOf("b1"), complete = true))
        val viewModel = WizardViewModel(modules)
        viewModel.setNavController(navControllerFor(modules))

        viewModel.navigateToNextStep() // a1 is module a's last step: on to b, which is complete and the last one
        assertEquals(1, viewModel.moduleIndexFlow.value)
        // Module b is complete but, being the last module, it is entered rather than skipped.
        assertEquals("b1", viewModel.currentStep().route)
    }
}
