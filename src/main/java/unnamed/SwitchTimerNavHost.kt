/*
 * Builds the navigation graph for a sub-device's switch timer and picks its start screen from the
 * timer mode in the view model's UI state. One SwitchTimerViewModel is handed to every screen, so
 * setup and control screens share its state, while this host only decides which screen is shown.
 * Control screens open the overview through onTimerClicked, and the overview opens a setup screen
 * per mode. Every back callback passed to a screen goes through popBackStackOrFinish, which hands
 * control to the activity's fragment back stack once no earlier nav entry is left. Nothing is
 * drawn until the timer mode is known.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.automation.TimerData.TimerMode
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromStartWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToEndWithDelay
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerDailyControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerDailySetupScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerOverviewScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerUnsupportedControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerOnceControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerOnceSetupScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerRandomControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerRandomSetupScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerCountdownControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerCountdownSetupScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerRhythmicControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerRhythmicSetupScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerWeeklyControlScreen
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerWeeklySetupScreen
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import theme.AppTheme

/**
 * Hosts the timer screens for subDeviceId and rebuilds the graph whenever the view model's UI
 * state changes. A caller may pass its own navController, which it can then inspect or drive from
 * outside. The modifier is applied only to the NavHost, not to the surrounding Box, Scaffold or
 * Column.
 */
@Composable
fun SwitchTimerNavHost(
    subDeviceId: String,
    modifier: Modifier = Modifier,
    timerViewModel: SwitchTimerViewModel,
    navController: NavHostController = rememberNavController(),
) {
    // This can be null when the composition is not hosted in an activity. It is passed on
    // unchanged to popBackStackOrFinish, which accepts null.
    val activity = LocalActivity.current
    // The platform's medium animation duration, in milliseconds, is read from resources rather
    // than hard-coded. It is shared by all slide transitions below, so every screen change
    // animates at the same speed.
    val delay = integerResource(android.R.integer.config_mediumAnimTime)

    // A nullable String is saveable, so rememberSaveable keeps the last route across configuration
    // changes and process recreation. It starts as null until the first back stack entry is
    // emitted.
    val navigationRoute = rememberSaveable { mutableStateOf<String?>(null) }
    // Keep track of the route of the current back stack entry
    LaunchedEffect(navController) {
        // The flow emits each time the current back stack entry changes, including the initial
        // start destination. Because the effect is keyed on navController, collection restarts if
        // a different controller is passed in.
        navController.currentBackStackEntryFlow
            .collect { nbe ->
                navigationRoute.value = nbe.destination.route
            }
    }

    // The state is collected only while the lifecycle is at least STARTED. Each new state
    // recomposes this function, which recomputes startDestination and re-reads timerMode in the
    // screen lambdas.
    val viewState by timerViewModel.uiState.collectAsStateWithLifecycle()
    // Start at the control screen of the active timer mode, or at the overview without an active timer
    val startDestination: Any = when (viewState.timerMode) {
        // A null mode maps to the overview here only to keep the when exhaustive. With null, the
        // guard below draws nothing, so this branch is never shown.
        TimerMode.DISABLED, null -> SwitchTimerOverview(subDeviceId)
        TimerMode.DAILY -> SwitchTimerDailyControl(subDeviceId)
        // SwitchTimerOnceControl, like SwitchTimerOnceSetup, is used as an object route without
        // the sub-device id. Every other route takes subDeviceId as an argument.
        TimerMode.ONCE -> SwitchTimerOnceControl
        TimerMode.WEEKLY -> SwitchTimerWeeklyControl(subDeviceId)
        TimerMode.COUNTDOWN -> SwitchTimerCountdownControl(subDeviceId)
        TimerMode.RHYTHMIC -> SwitchTimerRhythmicControl(subDeviceId)
        TimerMode.RANDOM -> SwitchTimerRandomControl(subDeviceId)

        // These three modes share one fallback control screen. The when has no else branch, so
        // adding a TimerMode constant fails to compile until it is mapped here.
        TimerMode.ASTRONOMIC,
        TimerMode.CALENDAR,
        TimerMode.GROUP_TEMPERATURE_WEEKLY,
            -> SwitchTimerUnsupportedControl(subDeviceId)
    }

    // Every timerMode!! inside the destinations below relies on this check. If the mode turns
    // null, the whole NavHost leaves the composition instead of reaching those non-null
    // assertions.
    if (viewState.timerMode != null) {
        // The padding keeps the scaffold clear of the status and navigation bars. The Column then
        // shows contentBackground over the scaffold's screenBackground, inset by the scaffold's
        // padding.
        Box(Modifier.windowInsetsPadding(WindowInsets.systemBars)) {
            Scaffold(backgroundColor = AppTheme.colors.screenBackground) { innerPadding ->
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .background(AppTheme.colors.contentBackground)
                ) {
                    // Routes are registered by type through composable<T>, and navigate() is
                    // called with instances of those same types. Control screens push the overview
                    // on top of themselves. For example, starting at daily control, tapping the
                    // timer leaves [DailyControl, Overview]; choosing weekly then gives
                    // [DailyControl, Overview, WeeklySetup], and each back action pops one entry.
                    // Only the weekly and daily destinations set pop transitions, so the others
                    // use the NavHost defaults when popped.
                    NavHost(
                        navController = navController,
                        startDestination = startDestination,
                        modifier = modifier,
                        builder = {
                            composable<SwitchTimerOverview> { _ ->
                                SwitchTimerOverviewScreen(
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onNavigateToWeekly = { navController.navigate(SwitchTimerWeeklySetup(subDeviceId)) },
                                    onNavigateToDaily = { navController.navigate(SwitchTimerDailySetup(subDeviceId)) },
                                    onNavigateToAstronomic = { navController.navigate(SwitchTimerAstronomicSetup(subDeviceId)) },
                                    onNavigateToRandom = { navController.navigate(SwitchTimerRandomSetup(subDeviceId)) },
                                    onNavigateToCountdown = { navController.navigate(SwitchTimerCountdownSetup(subDeviceId)) },
                                    onNavigateToRhythmic = { navController.navigate(SwitchTimerRhythmicSetup(subDeviceId)) },
                                    onNavigateToOnce = { navController.navigate(SwitchTimerOnceSetup) },
                                )
                            }

                            // weekly
                            composable<SwitchTimerWeeklySetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                                popEnterTransition = { enterSlideFromStartWithDelay(delay) },
                                popExitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { navBackStackEntry ->
                                SwitchTimerWeeklySetupScreen(
                                    timerViewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                )
                            }
                            composable<SwitchTimerWeeklyControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                                popEnterTransition = { enterSlideFromStartWithDelay(delay) },
                                popExitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerWeeklyControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    timerViewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId)) },
                                )
                            }

                            // daily
                            composable<SwitchTimerDailySetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                                popEnterTransition = { enterSlideFromStartWithDelay(delay) },
                                popExitTransition = { exitSlideToEndWithDelay(delay) }
                            ) { _ ->
                                SwitchTimerDailySetupScreen(
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                )

                            }
                            composable<SwitchTimerDailyControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                                popEnterTransition = { enterSlideFromStartWithDelay(delay) },
                                popExitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerDailyControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId)) },
                                )
                            }

                            // astronomic
                            composable<SwitchTimerAstronomicSetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                            }
                            composable<SwitchTimerAstronomicControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                            }

                            composable<SwitchTimerRandomSetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerRandomSetupScreen(
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                )
                            }
                            composable<SwitchTimerRandomControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerRandomControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId)) },
                                )
                            }

                            composable<SwitchTimerCountdownSetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerCountdownSetupScreen(
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                )

                            }
                            composable<SwitchTimerCountdownControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerCountdownControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId)) },
                                )
                            }

                            composable<SwitchTimerRhythmicSetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerRhythmicSetupScreen(
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                )
                            }
                            composable<SwitchTimerRhythmicControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerRhythmicControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId = subDeviceId)) },
                                )

                            }

                            composable<SwitchTimerOnceSetup>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerOnceSetupScreen(viewModel = timerViewModel, onNavigateBack = { navController.popBackStackOrFinish(activity) },)

                            }
                            composable<SwitchTimerOnceControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) {
                                // The content lambda names no back stack entry parameter, unlike
                                // its siblings. As with the other control screens, the mode is
                                // read from the latest collected state at composition time, not
                                // from the route.
                                SwitchTimerOnceControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId = subDeviceId)) },
                                )
                            }

                            composable<SwitchTimerUnsupportedControl>(
                                enterTransition = { enterSlideFromStartWithDelay(delay) },
                                exitTransition = { exitSlideToEndWithDelay(delay) },
                            ) { _ ->
                                SwitchTimerUnsupportedControlScreen(
                                    timerMode = viewState.timerMode!!,
                                    viewModel = timerViewModel,
                                    onNavigateBack = { navController.popBackStackOrFinish(activity) },
                                    onTimerClicked = { navController.navigate(SwitchTimerOverview(subDeviceId = subDeviceId)) },
                                )

                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Pops the current destination if there is a previous one, otherwise pops the
 * fragment back stack of the hosting activity.
 */
private fun NavHostController.popBackStackOrFinish(activity: Activity?) {
    // A null previous entry means the current destination is the only one left, for example the
    // start destination. Popping it would leave the NavHost empty.
    if (previousBackStackEntry != null) {
        // This pops only within the nav graph, so the slide transitions run and the activity is
        // not touched.
        popBackStack()
    } else {
        (activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
    }
}
