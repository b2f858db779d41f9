/*
 * Tracks the wizard position as a module index and a step index, and drives a NavHostController to
 * match. Forward moves ask the current module for the next route and, at its end, enter the next
 * incomplete module. Backward moves pop the back stack and then work out both indices again from
 * the destination left on top. After each move, the current step's flags are copied into Compose
 * state for the screens. setNavController must be called before any navigation, because the
 * navigator is lateinit.
 */
package de.zalriza.android.adc.wizard

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import wizard.RouteFlow
import wizard.WizardStep

open class WizardViewModel(
    modules: List<RouteFlow>,
) : ViewModel() {

    /**
     * Assigned only by setNavController; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigator: NavHostController
    /**
     * Invoked as (module route left, module route entered, true) when enterNextModule switches
     * modules.
     */
    private var onModuleFinished: ((String, String, Boolean) -> Unit)? = null
    /**
     * Invoked as (step route left, step route entered, forward) after each navigateToNextStep or
     * navigateToPreviousStep.
     */
    private var onStepChanged: ((String, String, Boolean) -> Unit)? = null

    private val _modules = mutableStateListOf<RouteFlow>()
    val modules: List<RouteFlow> = _modules

    private val _moduleIndex = MutableStateFlow(0)
    val moduleIndexFlow: StateFlow<Int> = _moduleIndex

    private val _stepIndex = MutableStateFlow(0)
    val stepIndexFlow: StateFlow<Int> = _stepIndex

    private val _isCurrentStepCompleted = mutableStateOf(true)
    val isCurrentStepCompleted: State<Boolean> = _isCurrentStepCompleted

    private val _canGoBackwards = mutableStateOf(true)
    val canGoBackwards: State<Boolean> = _canGoBackwards

    private val _showProgressBar = mutableStateOf(false)
    val showProgressBar: State<Boolean> = _showProgressBar

    private val _showTopBar = mutableStateOf(true)
    val showTopBar: State<Boolean> = _showTopBar

    private val _showBottomBar = mutableStateOf(true)
    val showBottomBar: State<Boolean> = _showBottomBar

    private val _showNavigation = mutableStateOf(false)
    val showNavigation: State<Boolean> = _showNavigation

    private val _isLastStep = mutableStateOf(false)
    val isLastStep: State<Boolean> = _isLastStep

    private val _showTitle = mutableStateOf(false)
    val showTitle: State<Boolean> = _showTitle

    init {
        initModules(modules)
    }

    /**
     * Indexes the current module's steps with stepIndexFlow, so both indices must stay within
     * their lists.
     */
    fun currentStep(): WizardStep {
        return currentModule().steps[stepIndexFlow.value]
    }

    private fun currentModule(): RouteFlow {
        return _modules[moduleIndexFlow.value]
    }

    private fun navigateTo(route: String) {
        navigator.navigate(route = route)
    }

    // Ends the current module and moves on to the next module that is not complete
    private fun enterNextModule() {
        val previousModuleRoute = currentModule().route
        currentModule().onEnd()
        _moduleIndex.let {
            // On the last module nothing changes: no index update, no onStart and no navigation.
            if (it.value < _modules.size - 1) {
                // Skips modules that report complete, but stops at the last module even if it is
                // complete.
                do {
                    it.value++
                    val startRoute = currentModule().getNextRoute(currentModule().route)
                    val startStepIndex = currentModule().steps.indexOfFirst { step ->
                        step.route == startRoute
                    }
                    // indexOfFirst gives -1 when the start route is not among the steps, and that
                    // becomes 0, as does 0 itself; a start route at position 2 gives step index 2.
                    _stepIndex.value = if (startStepIndex > 0) startStepIndex else 0
                } while (currentModule().isComplete() && _moduleIndex.value < _modules.size - 1)
                currentModule().onStart()
                onModuleFinished?.invoke(previousModuleRoute, currentModule().route, true)
                navigateTo(currentStep().route)
            }
        }
    }

    private fun findStepByRoute(steps: List<WizardStep>, route: String): WizardStep? {
        return steps.firstOrNull { it.route == route }
    }

    private fun findModuleByRoute(modules: List<RouteFlow>, route: String): RouteFlow? {
        return modules.firstOrNull { module -> findStepByRoute(module.steps, route) != null }
    }

    private fun requireRouteInBackstack(route: String) {
        // With inclusive = false the route stays on top; a false return, meaning the route is not
        // on the stack, becomes an IllegalArgumentException.
        require(navigator.popBackStack(route, inclusive = false)) { "route: $route is not in the backstack" }
    }

    open fun navigateToNextStep() {
        // Captured before any index changes, so onStepChanged can report the route that was left.
        val popUpTo = currentStep().route
        currentStep().onReset()
        val route = navigator.currentDestination?.route
        if (route != null) {
            val nextRoute = currentModule().getNextRoute(route)
            // getNextRoute signals the end of a module with this marker instead of a route.
            if (nextRoute != "end_of_module") {
                navigateTo(route = nextRoute)
                val nextStep = currentModule().steps.indexOfFirst { it.route == nextRoute }
                _stepIndex.value = nextStep
            } else {
                enterNextModule()
            }
        } else {
            // With no current destination, the wizard restarts at the first step of the first
            // module.
            _moduleIndex.value = 0
            _stepIndex.value = 0
            navigateTo(currentStep().route)
        }
        // onEnter and the callback apply to whatever step is current after the move, even when
        // enterNextModule changed nothing.
        currentStep().onEnter()
        onStepChanged?.invoke(popUpTo, currentStep().route, true)
        updateState()
    }


    fun navigateToPreviousStep(route: String? = null) {
        val popUpTo = currentStep().route
        currentStep().onLeave()
        val previousRoute = currentModule().getPreviousRoute(currentStep().route)

        // An explicit route takes precedence over the module's previous route; with neither, the
        // navigator goes up one level.
        if (route != null) {
            requireRouteInBackstack(route = route)
        } else if (previousRoute != null) {
            requireRouteInBackstack(route = previousRoute)
        } else {
            navigator.navigateUp()
        }

        // Both indices are worked out again from the destination now on top, searching every
        // module, so a pop across a module boundary updates the module index too; the first module
        // holding the route wins.
        val popped = navigator.currentDestination?.route
        if (popped != null) {
            val module = findModuleByRoute(_modules, popped)
            checkNotNull(module) { "route not found in any module" }
            val step = findStepByRoute(module.steps, popped)
            _moduleIndex.value = _modules.indexOf(module)
            _stepIndex.value = currentModule().steps.indexOf(step)
        } else {
            _moduleIndex.value = 0
            _stepIndex.value = 0
            navigateTo(currentStep().route)
        }

        currentStep().onEnter()
        onStepChanged?.invoke(popUpTo, currentStep().route, false)

        updateState()
    }

    fun setNavController(navController: NavHostController) {
        this.navigator = navController
    }

    fun setOnModuleFinished(callback: ((String, String, Boolean) -> Unit)?) {
        onModuleFinished = callback
    }

    fun setOnStepChanged(callback: ((String, String, Boolean) -> Unit)?) {
        onStepChanged = callback
    }

    fun initModules(modules: List<RouteFlow>) {
        // Replaces the whole list; if every module is complete, the indices keep their earlier
        // values and neither onStart nor onEnter runs.
        require(modules.isNotEmpty()) { "there must be at least one module" }
        _modules.clear()
        _modules.addAll(modules)
         _modules.indexOfFirst { !it.isComplete() }.let {
            if (it >= 0) {
                _moduleIndex.value = it
                currentModule().onStart()
                val firstRoute = currentModule().getFirstRoute()
                _stepIndex.value = currentModule()
                    .steps
                    .indexOfFirst { step ->
                        step.route == firstRoute
                    }
                currentStep().onEnter()
            }
        }
        updateState()
    }

    fun updateState() {
        // Copies each flag from the current step; callers run this after changing a step's fields,
        // as StepActionHandler does.
        _showTopBar.value = currentStep().isNextButtonVisible
        _isCurrentStepCompleted.value = currentStep().isCompleted
        _showBottomBar.value = currentStep().isPrevButtonVisible
        // Backward is blocked on the very first step of the first module, even if that step allows
        // it.
        _canGoBackwards.value =
            currentStep().canGoBackward && (_stepIndex.value != 0 || _moduleIndex.value != 0)
        _showProgressBar.value = currentStep().isLoadingState
        // True only on the final step of the final module; with 3 modules and 4 steps in the last,
        // that is module index 2, step index 3.
        _isLastStep.value =
            _moduleIndex.value == (_modules.size - 1) && _stepIndex.value == currentModule().steps.size - 1
        _showNavigation.value = currentStep().isSkippable
        _showTitle.value = currentStep().isDefaultErrorBottomSheetEnabled
    }
}
