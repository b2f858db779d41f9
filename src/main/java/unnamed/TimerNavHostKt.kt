/*
 * Hosts the timer feature's navigation graph, starting at the timer overview for one sub-device
 * and wiring every editing screen to a typed route. The overview's callbacks build route objects
 * that carry the subDeviceId captured by TimerNavHost and push them onto navController. Each
 * screen's back action goes through navigateBackOrFinish, which pops the navigation stack or, at
 * its root, the hosting activity's fragment back stack. Alongside the graph, a coroutine feeds
 * every new current back stack entry into NavRouteCollector, which writes that entry's route
 * string into a saveable state.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromEndWithDelay
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromStartWithDelay
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromTopWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToBottomWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToEndWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToStartWithDelay
import de.zalriza.android.smarthome.details.compose.config.ThermostatTemperatureRangeLockScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerActivationScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerEditHolidayPeriodScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerEditNoHeatingPeriodScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerEditScheduleScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerOverviewScreen
import de.zalriza.android.smarthome.details.compose.timer.TimerPreHeatingScreen
import de.zalriza.android.smarthome.utils.toIntegerList

@Composable
fun TimerNavHost(
    subDeviceId: String,
    windowSizeClass: WindowSizeClass,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController()
) {

    // May be null, so it is kept as a nullable Activity and handed unchanged to
    // navigateBackOrFinish, whose safe cast absorbs a null or non-AppCompatActivity value.
    val activity = LocalActivity.current

    // rememberSaveable keeps the last route across recreation; the value stays null until the
    // collector below receives its first entry.
    val navigationRoute = rememberSaveable { mutableStateOf<String?>(null) }

    // Keyed on navController, so passing a different controller cancels this collection and starts
    // a new one; leaving composition cancels it too.
    LaunchedEffect(navController) {
        // collect suspends for the effect's whole lifetime, and each emitted entry overwrites
        // navigationRoute with its destination's route.
        navController.currentBackStackEntryFlow.collect(NavRouteCollector(navigationRoute = navigationRoute))
    }

    // Read once per composition and captured by every transition lambda below, so all screens
    // animate with the same platform duration.
    val animTime = integerResource(android.R.integer.config_mediumAnimTime)
    // Routes are serializable route types rather than strings; the start destination already
    // carries the subDeviceId for the overview.
    NavHost(
        navController = navController,
        startDestination = TimerOverview(subDeviceId = subDeviceId),
        modifier = modifier
    ) {
        // No transitions are given here, so the overview uses the NavHost defaults.
        composable<TimerOverview> {
            TimerOverviewScreen(
                onNavigateBack = { navigateBackOrFinish(navController, activity) },
                onNavigateToScheduleEditing = { selectedDaysCollection ->
                    navController.navigate(
                        TimerEditScheduleTimes(
                            subDeviceId = subDeviceId,
                            selectedDays = selectedDaysCollection.toIntegerList()
                        )
                    )
                },
                onNavigateToEditState = {
                    navController.navigate(TimerEditScheduleState(subDeviceId = subDeviceId))
                },
                onNavigateToPreHeating = {
                    navController.navigate(TimerEditPreHeating(subDeviceId = subDeviceId))
                },
                onNavigateToThermostatTemperatureLock = {
                    navController.navigate(
                        TimerEditTemperatureRangeLock(
                            subDeviceId = subDeviceId
                        )
                    )
                },
                onNavigateToHolidayPeriodEditing = { changedHolidayPeriod, changedHolidayPeriodId ->
                    navController.navigate(
                        TimerEditHolidayPeriod(
                            subDeviceId = subDeviceId,
                            periodId = changedHolidayPeriod,
                            periodNumber = changedHolidayPeriodId
                        )
                    )
                },
                onNavigateToNoHeatingPeriodEditing = {
                    navController.navigate(TimerEditNoHeatingPeriod(subDeviceId = subDeviceId))
                }
            )
        }

        // The same enter and exit animations serve both push and pop, so this screen moves along
        // one vertical path in either direction.
        composable<TimerEditScheduleTimes>(
            enterTransition = { enterSlideFromTopWithDelay(animTime) },
            exitTransition = { exitSlideToBottomWithDelay(animTime) },
            popEnterTransition = { enterSlideFromTopWithDelay(animTime) },
            popExitTransition = { exitSlideToBottomWithDelay(animTime) },
        ) {
            // Only windowSizeClass and a back callback are passed; no route arguments are handed
            // over here.
            TimerEditScheduleScreen(
                windowSizeClass = windowSizeClass,
                onNavigateBack = { navigateBackOrFinish(navController, activity) })
        }

        // Horizontal screens use different functions for push and pop: a push enters from the
        // start edge, while returning after a pop enters from the end edge.
        composable<TimerEditScheduleState>(
            enterTransition = { enterSlideFromStartWithDelay(animTime) },
            exitTransition = { exitSlideToEndWithDelay(animTime) },
            popEnterTransition = { enterSlideFromEndWithDelay(animTime) },
            popExitTransition = { exitSlideToStartWithDelay(animTime) }
        ) {
            // Back from this screen follows the same pop-or-fragment rule as every other screen.
            TimerActivationScreen(onNavigateBack = {
                navigateBackOrFinish(
                    navController,
                    activity
                )
            })
        }

        // Shares the horizontal animation set with the activation and temperature lock screens.
        composable<TimerEditPreHeating>(
            enterTransition = { enterSlideFromStartWithDelay(animTime) },
            exitTransition = { exitSlideToEndWithDelay(animTime) },
            popEnterTransition = { enterSlideFromEndWithDelay(animTime) },
            popExitTransition = { exitSlideToStartWithDelay(animTime) }
        ) {
            TimerPreHeatingScreen(onNavigateBack = {
                navigateBackOrFinish(
                    navController,
                    activity
                )
            })
        }

        // Reached from the overview's thermostat temperature lock callback.
        composable<TimerEditTemperatureRangeLock>(
            enterTransition = { enterSlideFromStartWithDelay(animTime) },
            exitTransition = { exitSlideToEndWithDelay(animTime) },
            popEnterTransition = { enterSlideFromEndWithDelay(animTime) },
            popExitTransition = { exitSlideToStartWithDelay(animTime) }
        ) {
            // Unlike the other editing screens, this one receives subDeviceId directly from
            // TimerNavHost's parameter.
            ThermostatTemperatureRangeLockScreen(
                subDeviceId = subDeviceId,
                onNavigateBack = {
                    navigateBackOrFinish(
                        navController,
                        activity
                    )
                })
        }

        // Uses the vertical animation set, matching the schedule times and no-heating screens.
        composable<TimerEditHolidayPeriod>(
            enterTransition = { enterSlideFromTopWithDelay(animTime) },
            exitTransition = { exitSlideToBottomWithDelay(animTime) },
            popEnterTransition = { enterSlideFromTopWithDelay(animTime) },
            popExitTransition = { exitSlideToBottomWithDelay(animTime) }
        ) {
            // The route's periodId and periodNumber are not passed here, only windowSizeClass and
            // the back callback.
            TimerEditHolidayPeriodScreen(
                windowSizeClass = windowSizeClass,
                onNavigateBack = {
                    navigateBackOrFinish(
                        navController,
                        activity
                    )
                }
            )
        }

        // Its route carries only the subDeviceId.
        composable<TimerEditNoHeatingPeriod>(
            enterTransition = { enterSlideFromTopWithDelay(animTime) },
            exitTransition = { exitSlideToBottomWithDelay(animTime) },
            popEnterTransition = { enterSlideFromTopWithDelay(animTime) },
            popExitTransition = { exitSlideToBottomWithDelay(animTime) }
        ) {
            // Receives windowSizeClass and the shared back callback.
            TimerEditNoHeatingPeriodScreen(
                windowSizeClass = windowSizeClass,
                onNavigateBack = { navigateBackOrFinish(navController, activity) }
            )
        }
    }
}

/**
 * Pops the navigation back stack, or the activity's fragment back stack
 * when there is no previous navigation entry.
 */
private fun navigateBackOrFinish(navController: NavHostController, activity: Activity?) {
    // A null previous entry means the current destination is the root of this graph, normally the
    // overview, so there is nothing left to pop inside the NavHost.
    if (navController.previousBackStackEntry != null) {
        // Removes only the top entry, so the screen below it becomes current and the collector
        // records its route.
        navController.popBackStack()
    } else {
        (activity as? AppCompatActivity)?.let {
            // FragmentManager.popBackStack is asynchronous and only enqueues the pop; if the
            // activity is null or not an AppCompatActivity, nothing happens at all.
            it.supportFragmentManager.popBackStack()
        }
    }
}
