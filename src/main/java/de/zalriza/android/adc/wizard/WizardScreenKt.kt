/*
 * Builds a step-by-step wizard UI in Jetpack Compose. WizardScreen reads button and loading flags
 * from a WizardViewModel, registers its step and module callbacks and a NavHostController with
 * that view model, and hands everything to WizardScreenScaffold. The scaffold arranges a top bar
 * with progress content and an optional overflow menu, a bottom button bar and the wizard body.
 * WizardContent builds one nested navigation graph per module with one destination per step. A
 * flag shared by the step transitions makes the step after a module's end slide in, and the top
 * bar's visibility is a state owned by WizardScreen that each step's StepActionHandler can change.
 */
package de.zalriza.android.adc.wizard

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import buttonbar.ButtonBar
import buttonbar.ButtonBarStyle
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import app.wizard.WizardProgressBar
import app.wizard.ProgressBarApi
import theme.AppTheme
import app.tracking.ScreenTracker

/**
 * Composable that renders a **Wizard** screen.
 *
 * This composable renders the following:
 *  - A top bar with the progress bar and optional actions
 *  - The steps of all wizard modules
 *  - The bottom navigation buttons
 */
@Composable
fun WizardScreen(
    viewModel: WizardViewModel,
    progressBar: ProgressBarApi,
    backgroundColor: Color = AppTheme.colors.primary,
    topBarColor: Color = AppTheme.colors.surface,
    topBarActions: (@Composable ColumnScope.(onDismiss: () -> Unit) -> Unit)? = null,
    onWizardStepChanged: ((String, String, Boolean) -> Unit)? = null,
    onWizardModuleChanged: ((String, String, Boolean) -> Unit)? = null,
    onDefaultErrorBottomSheetEnabled: (Boolean) -> Unit = {},
    backCallBack: () -> Unit = {}
) {
    // The same controller is given to the view model at 121 and to the NavHost in WizardContent,
    // so navigation the view model triggers acts on the graph shown here.
    val navController = rememberNavController()
    val currentModuleIndexFlow = viewModel.moduleIndexFlow.collectAsState()
    val currentContext = LocalContext.current
    val activity =
        currentContext.findActivity()
    // Starts visible; only WizardContent changes it, through the onShowTopBarChanged callback that
    // is handed to every StepActionHandler.
    val showTopBar = remember { mutableStateOf(true) }

    // Each flag is read through a state delegate, so a change in the view model recomposes this
    // screen and passes the new value to the scaffold.
    val isBackButtonEnabled by viewModel.canGoBackwards
    val isBackButtonVisible by viewModel.showBottomBar
    val isLastStep by viewModel.isLastStep
    val isLoading by viewModel.showProgressBar
    val isNextButtonEnabled by viewModel.isCurrentStepCompleted
    val isNextButtonVisible by viewModel.showTopBar
    val isStartButtonVisible by viewModel.showNavigation
    val isDefaultErrorBottomSheetEnabled by viewModel.showTitle

    // Keyed on the flag, so the callback receives the value on first composition and again each
    // time it changes.
    LaunchedEffect(isDefaultErrorBottomSheetEnabled) {
        onDefaultErrorBottomSheetEnabled.invoke(isDefaultErrorBottomSheetEnabled)
    }

    // With Unit as the key this runs once while the screen stays composed, so the callbacks
    // registered are the ones passed on that first run.
    LaunchedEffect(Unit) {
        viewModel.setOnStepChanged { currentModuleKey: String, currentStepKey: String, stepChangedForward: Boolean ->
            onWizardStepChanged?.invoke(
                currentModuleKey,
                currentStepKey,
                stepChangedForward
            )
            // Tracking is skipped when no Activity is found in the context chain; the screen name
            // is read when the step change is reported.
            activity?.let { activity ->
                ScreenTracker.trackScreen(activity, viewModel.currentStep().screenName)
            }
        }
        viewModel.setOnModuleFinished(onWizardModuleChanged)
        viewModel.setNavController(navController)
    }

    // This counts modules, not steps, and is passed as moduleCount together with the current
    // module index.
    val totalSteps = viewModel.modules.size

    // The finish button reuses backCallBack, and only horizontal navigation-bar insets are
    // applied, because applyNavigationBarsPadding is false.
    WizardScreenScaffold(
        topBarActions = topBarActions,
        showTopBar = showTopBar.value,
        backgroundColor = backgroundColor,
        topBarColor = topBarColor,
        progressBar = progressBar,
        moduleCount = totalSteps,
        currentModuleIndex = currentModuleIndexFlow.value,
        stepKey = viewModel.currentStep().screenName,
        isBackButtonEnabled = isBackButtonEnabled,
        isBackButtonVisible = isBackButtonVisible,
        isLastStep = isLastStep,
        isLoading = isLoading,
        isNextButtonEnabled = isNextButtonEnabled,
        isNextButtonVisible = isNextButtonVisible,
        isStartButtonVisible = isStartButtonVisible,
        onNext = viewModel::navigateToNextStep,
        onBack = viewModel::navigateToPreviousStep,
        onFinish = backCallBack,
        applyNavigationBarsPadding = false
    ) { innerPaddings ->
        WizardContent(
            paddingValues = innerPaddings,
            onBackPressed = backCallBack,
            wizardViewModel = viewModel,
            navController = navController,
            onShowTopBarChanged = { showTopBar.value = it }
        )
    }
}

/**
 * Only the routes are derived here; the destinations themselves come from the view model's modules
 * and steps when the graph is built.
 */
@Composable
private fun WizardContent(
    paddingValues: PaddingValues,
    onBackPressed: () -> Unit = {},
    wizardViewModel: WizardViewModel,
    navController: NavHostController,
    onShowTopBarChanged: (Boolean) -> Unit
) {
    // Set when the last step of a module is left, so that the following step slides in
    val showDefaultSheet =
        remember { mutableStateOf(false) }

    // Collect flattened module steps directly
    val allSteps by remember {
        // derivedStateOf inside an unkeyed remember recalculates only when snapshot state read by
        // the lambda changes.
        derivedStateOf {
            // Example: module A with steps a1 and a2 plus module B with step b1 yields the routes
            // of a1, a2 and b1 in that order.
            wizardViewModel.modules.flatMap { it.steps }.map { it.route }
        }
    }

    // Milliseconds, used by both the slide-in and the slide-out tween below.
    val animationDuration = 400

    // When the route list changes, everything inside is discarded and composed again, so the
    // NavHost graph is rebuilt with the new steps.
    key(allSteps) {
        // The NavHost starts at the first module's route, so an empty module list makes first()
        // throw NoSuchElementException.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Compose the NavHost
            NavHost(
                navController = navController,
                startDestination = wizardViewModel.modules.first().route,
                modifier = Modifier.weight(1f),
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None }
            ) {
                // Process all modules and steps
                wizardViewModel.modules.forEach { module ->
                    navigation(
                        startDestination = module.getFirstRoute(),
                        route = module.route
                    ) {
                        // One handler per step is created while the graph is built and is captured
                        // by that step's destination.
                        module.steps.forEach { step ->
                            val stepActionHandler =
                                StepActionHandler(step, wizardViewModel, onShowTopBarChanged, onBackPressed)

                            // Only forward navigation is animated, and only around module
                            // boundaries; all pop transitions stay instant.
                            composable(
                                route = step.route,
                                enterTransition = {
                                    if (showDefaultSheet.value) {
                                        // Cleared right away, so only the first destination
                                        // entered after a module's end slides in.
                                        showDefaultSheet.value = false
                                        // Slides in from the end edge toward the start, matching
                                        // the exit direction of the module's last step.
                                        slideIntoContainer(
                                            AnimatedContentTransitionScope.SlideDirection.Start,
                                            tween(animationDuration)
                                        )
                                    } else {
                                        // Steps within a module replace each other without
                                        // animation.
                                        EnterTransition.None
                                    }

                                }, exitTransition = {
                                    if (module.getNextRoute(step.route) == "end_of_module") {
                                        // Example: module A has steps a1 and a2; leaving a2 finds
                                        // that its next route is "end_of_module", so the flag is
                                        // set and a2 slides out.
                                        showDefaultSheet.value = true
                                        // Slides toward the start edge over the same duration as
                                        // the entry slide.
                                        slideOutOfContainer(
                                            AnimatedContentTransitionScope.SlideDirection.Start,
                                            tween(animationDuration)
                                        )
                                    } else {
                                        // Leaving a step that is not the module's last one is
                                        // instant.
                                        ExitTransition.None
                                    }
                                }, popEnterTransition = {
                                    EnterTransition.None
                                },
                                popExitTransition = {
                                    ExitTransition.None
                                }
                            ) {
                                // Render the current step's content
                                StepDestination(
                                    stepActionHandler = stepActionHandler,
                                    viewModel = wizardViewModel,
                                    navController = navController,
                                    step = step,
                                ).renderStepContent(this, it)
                            }
                        }
                    }
                }
            }
        }
    }
}

// Extension function to find activity safely
fun Context.findActivity(): Activity? {
    // Walks the wrapper chain through baseContext until it reaches an Activity.
    var currentContext = this
    while (currentContext is ContextWrapper) {
        // Activity is itself a ContextWrapper, so the check must sit inside the loop.
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    // Reached when the chain ends in a context that is not a wrapper, so no Activity is found.
    return null
}

/**
 * Shows a rotated menu icon that toggles a dropdown; the menu's content receives the dismiss
 * lambda so an entry can close the menu.
 */
@Composable
private fun WizardDropDownMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    content: @Composable ColumnScope.(onDismiss: () -> Unit) -> Unit
) {
    // Hoisted state for DropdownMenu visibility
    val isExpanded = remember { mutableStateOf(expanded) }
    // Passed both to the menu's dismiss request and to the content.
    val onDismiss = {
        isExpanded.value = false
    }
    // A tap opens a closed menu and closes an open one.
    val onClick = {
        isExpanded.value = !isExpanded.value
    }

    // The DropdownMenu sits inside the button's content, so it is positioned relative to the
    // button.
    IconButton(onClick = onClick) {
        // Decorative only, with a null content description, and turned 90 degrees.
        Icon(
            painter = painterResource(R.drawable.ic_menu),
            contentDescription = null,
            modifier = Modifier.rotate(90f),
            tint = AppTheme.colors.icon
        )

        // DropdownMenu Composable
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = onDismiss,
            modifier = modifier,
            content = {
                content.invoke(this, onDismiss)
            }
        )
    }
}

/**
 * Button visibility and loading flags flow straight through to BottomNavigation; the progress
 * content is built from progressBar, moduleCount and currentModuleIndex.
 */
@Composable
fun WizardScreenScaffold(
    topBarActions: (@Composable ColumnScope.(onDismiss: () -> Unit) -> Unit)? = null,
    showTopBar: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.background,
    topBarColor: Color = AppTheme.colors.topBar,
    progressBar: ProgressBarApi = WizardProgressBar(),
    moduleCount: Int = 0,
    currentModuleIndex: Int = 0,
    onFinish: () -> Unit = {},
    isBackButtonVisible: Boolean = true,
    isBackButtonEnabled: Boolean = true,
    onBack: () -> Unit = {},
    isNextButtonVisible: Boolean = true,
    isStartButtonVisible: Boolean = false,
    onNext: () -> Unit = {},
    isNextButtonEnabled: Boolean = true,
    isLoading: Boolean = false,
    isLastStep: Boolean = false,
    stepKey: String = "",
    applyNavigationBarsPadding: Boolean = true,
    content: @Composable (PaddingValues) -> Unit = {}
) {
    // When none of the three buttons is visible, an empty bar is passed, so the Scaffold reserves
    // no space for it.
    val bottomBar: @Composable () -> Unit =
        if (!isNextButtonVisible && !isBackButtonVisible && !isStartButtonVisible) {
            {}
        } else {
            {
                // The scaffold's background colour is passed on as the button bar's colour.
                BottomNavigation(
                    onFinish,
                    isBackButtonVisible,
                    isBackButtonEnabled,
                    onBack,
                    isNextButtonVisible,
                    isStartButtonVisible,
                    onNext,
                    isNextButtonEnabled,
                    isLoading,
                    isLastStep,
                    stepKey,
                    backgroundColor
                )
            }
        }

    // With padding enabled, all navigation-bar insets are applied.
    val modifier = if (applyNavigationBarsPadding) {
        Modifier
            .background(AppTheme.colors.surface)
            .navigationBarsPadding()
    } else {
        // Only the side insets are applied, so the bottom navigation-bar inset is not added here.
        Modifier
            .background(AppTheme.colors.surface)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
    }

    // The top bar uses Dp.Unspecified height while shown, leaving its natural height;
    // animateContentSize animates between that and zero, and clipToBounds hides the content while
    // it shrinks.
    Scaffold(
        modifier = modifier,
        topBar = {
            // The top bar collapses to zero height while hidden
            WizardTopBar(
                modifier = Modifier
                    .animateContentSize()
                    .height(if (showTopBar) Dp.Unspecified else 0.dp)
                    .clipToBounds(),
                backgroundColor = topBarColor,
                showElevation = backgroundColor != topBarColor,
                actions = topBarActions
            ) {
                // Rendered inside the weighted Box of WizardTopBar, so it takes the width left
                // over by the menu.
                ScaffoldContent(progressBar, moduleCount, currentModuleIndex).renderContent()
            }
        },
        bottomBar = bottomBar,
        backgroundColor = backgroundColor,
        content = content
    )
}

/**
 * The bar's Row paints the same background colour as the TopAppBar, and elevation is dropped when
 * showElevation is false.
 */
@Composable
private fun WizardTopBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.topBar,
    showElevation: Boolean = true,
    actions: (@Composable ColumnScope.(onDismiss: () -> Unit) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Elevation is shown only when the scaffold's background differs from the top bar colour,
    // which is what showElevation carries.
    TopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = if (showElevation) AppBarDefaults.TopAppBarElevation else 0.dp
    ) {
        // Children are aligned to the bottom and spaced 16 dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // The weight lets the content fill all width not used by the menu button.
            Box(modifier = Modifier.weight(1f)) {
                content()
            }
            // Without actions, no menu button is shown.
            if (actions != null) {
                WizardDropDownMenu(content = actions)
            }
        }
    }
}

/**
 * Chooses which buttons to show from the flags. Example: on the last step with the next button
 * visible and the start button hidden, only the finish button appears.
 */
@Composable
private fun BottomNavigation(
    onFinish: () -> Unit,
    isBackButtonVisible: Boolean,
    isBackButtonEnabled: Boolean,
    onBack: () -> Unit,
    isNextButtonVisible: Boolean,
    isStartButtonVisible: Boolean,
    onNext: () -> Unit,
    isNextButtonEnabled: Boolean,
    isLoading: Boolean,
    isLastStep: Boolean,
    stepKey: String,
    backgroundColor: Color = AppTheme.colors.bottomBar
) {
    // The Standard bottom style lays out whichever buttons are composed inside.
    ButtonBar(
        style = ButtonBarStyle.Bottom.Buttons.Standard,
        backgroundColor = backgroundColor
    ) {
        // Keyed on the step, so the buttons' composition state is recreated on every step change.
        key(stepKey) {
            // Previous/Back button
            if (isBackButtonVisible && !isLastStep) {
                // Hidden on the last step even when visibility is on.
                FdsButton(
                    text = stringResource(R.string.wizard_back),
                    style = ButtonStyle2.SECONDARY,
                    enabled = isBackButtonEnabled,
                    textAlign = TextAlign.End,
                    icon = R.drawable.ic_back,
                    onClick = { onBack() }
                )
            }
            // Next/Continue button
            if (isNextButtonVisible && !isStartButtonVisible) {
                // The start button, when visible, replaces both the next and the finish button.
                if (!isLastStep) {
                    // While loading, the arrow icon is removed and the button shows its loading
                    // state.
                    FdsButton(
                        text = stringResource(R.string.wizard_next),
                        style = ButtonStyle2.PRIMARY,
                        enabled = isNextButtonEnabled,
                        textAlign = TextAlign.Start,
                        icon = if (!isLoading) R.drawable.ic_next else null,
                        isLoading = isLoading,
                        onClick = { onNext() }
                    )
                } else {
                    // Finish button on the last step
                    FdsButton(
                        text = stringResource(R.string.wizard_finish),
                        style = ButtonStyle2.PRIMARY,
                        enabled = isNextButtonEnabled,
                        isLoading = isLoading,
                        onClick = { onFinish() }
                    )
                }
            }
            // Next/Continue button
            if (isStartButtonVisible) {
                // Always enabled and calls onNext, the same action as the next button.
                FdsButton(
                    text = stringResource(R.string.wizard_start),
                    style = ButtonStyle2.PRIMARY,
                    onClick = { onNext() }
                )
            }
        }
    }
}
