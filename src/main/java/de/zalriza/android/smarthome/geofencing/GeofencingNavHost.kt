/*
 * Builds the geofencing feature's navigation graph, with the dashboard as the start destination, a
 * details destination that takes a Long geofence id, and a creation destination. Each destination
 * turns its screen's callbacks into calls on the shared NavHostController. Back actions from the
 * dashboard and creation either pop the stack or finish the hosting activity when nothing lies
 * beneath. Back stack entries are collected into a route state for as long as the host is
 * composed. All details and creation transitions use the platform's medium animation duration.
 */
package de.zalriza.android.smarthome.geofencing

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.zalriza.android.smarthome.commonviews.compose.navigationEnterTransition
import de.zalriza.android.smarthome.commonviews.compose.navigationExitTransition
import de.zalriza.android.smarthome.commonviews.compose.navigationPopEnterTransition
import de.zalriza.android.smarthome.commonviews.compose.navigationPopExitTransition
import de.zalriza.android.smarthome.commonviews.compose.overlayEnterTransition
import de.zalriza.android.smarthome.commonviews.compose.overlayExitTransition
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationBaseScreen
import de.zalriza.android.smarthome.geofencing.dashboard.GeofencingDashboardScreen
import de.zalriza.android.smarthome.geofencing.details.GeofenceDetailsScreen
import kotlin.collections.listOf

/**
 * Root composable that hosts the feature's navigation graph.
 */
@Composable
fun GeofencingNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
) {
    // This may be null; it is passed down so that navigateBackOrFinish can close the activity when
    // the stack cannot be popped.
    val activity = LocalActivity.current
    // The remember call keeps the same state across recompositions. It stays null until the first
    // back stack entry is emitted.
    val navigationRoute = remember { createNavigationRouteState() }

    // Keying on navController restarts the collection if a different controller is passed in. The
    // collection is cancelled when the host leaves the composition.
    LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.collect(NavigationRouteCollector(navigationRoute))
    }

    // This value is read in milliseconds and captured by every transition lambda in the graph.
    val animationDurationMillis = integerResource(android.R.integer.config_mediumAnimTime)
    // Called only for its effect on the composition; the returned value is unused.
    WindowInsets.systemBars

    // The start destination string must equal the dashboard route declared in buildNavGraph, or
    // the graph has no valid start.
    NavHost(
        navController = navController,
        startDestination = "DASHBOARD",
        modifier = modifier,
    ) {
        buildNavGraph(navController, activity, animationDurationMillis)
    }
}

private fun createNavigationRouteState(): MutableState<String?> {
    return mutableStateOf<String?>(null)
}

private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    activity: Activity?,
    animationDurationMillis: Int,
) {
    this
        .composable(
            route = "DASHBOARD",
        ) {
            dashboardDestination(navController, activity)
        }

    // The {geofenceId} placeholder must match the navArgument name. The dashboard navigates to
    // "DETAILS/42" for id 42, and that segment is parsed into the geofenceId argument.
    composable(
        route = "DETAILS/{geofenceId}",
        arguments = listOf(
            navArgument("geofenceId") {
                configureGeofenceIdArgument()
            },
        ),
        enterTransition = { detailsEnterTransition(animationDurationMillis) },
        exitTransition = { detailsExitTransition(animationDurationMillis) },
        popEnterTransition = { detailsPopEnterTransition(animationDurationMillis) },
        popExitTransition = { detailsPopExitTransition(animationDurationMillis) },
    ) {
        detailsDestination(navController, activity)
    }

    // Only enter and exit transitions are given here. In Navigation Compose the pop variants
    // default to these, so popping back through creation reuses the overlay animations.
    composable(
        route = "CREATION",
        enterTransition = { creationEnterTransition(animationDurationMillis) },
        exitTransition = { creationExitTransition(animationDurationMillis) },
    ) {
        creationDestination(navController, activity)
    }
}

private fun NavArgumentBuilder.configureGeofenceIdArgument() {
    // LongType parses the route segment as a Long, matching the Long id that onDetails builds into
    // the route.
    this.type = NavType.LongType
}

/**
 * The four details transitions forward to the shared navigation slide helpers, giving push and pop
 * separate animations.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsEnterTransition(animationDurationMillis: Int): EnterTransition {
    return navigationEnterTransition(animationDurationMillis)
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsExitTransition(animationDurationMillis: Int): ExitTransition {
    return navigationExitTransition(animationDurationMillis)
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsPopEnterTransition(animationDurationMillis: Int): EnterTransition {
    return navigationPopEnterTransition(animationDurationMillis)
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsPopExitTransition(animationDurationMillis: Int): ExitTransition {
    return navigationPopExitTransition(animationDurationMillis)
}

/**
 * Creation uses the overlay helpers instead, so it animates differently from details.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.creationEnterTransition(animationDurationMillis: Int): EnterTransition {
    return overlayEnterTransition(animationDurationMillis)
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.creationExitTransition(animationDurationMillis: Int): ExitTransition {
    return overlayExitTransition(animationDurationMillis)
}

@Composable
private fun dashboardDestination(
    navController: NavHostController,
    activity: Activity?,
) {
    // The navigate call pushes onto the back stack, which is why creation's back action can pop
    // and return here.
    val onCreate = { navController.navigate("CREATION") }
    val onDetails: (Long) -> Unit = { geofenceId ->
        navController.navigate("DETAILS/$geofenceId")
    }
    // As the start destination, the dashboard usually has no previous entry, so this back action
    // typically finishes the activity.
    val onBack = { navigateBackOrFinish(navController, activity) }
    GeofencingDashboardScreen(
        onNavigateToCreation = onCreate,
        onNavigateToDetails = onDetails,
        onNavigateBack = onBack,
    )
}

@Composable
private fun detailsDestination(
    navController: NavHostController,
    activity: Activity?,
) {
    // Details is reached from the dashboard, so a plain pop returns there. This path does not use
    // the finish fallback.
    val onBack: () -> Unit = { navController.popBackStack() }
    val onNavigateToDashboard = { navigateBackOrFinish(navController, activity) }
    GeofenceDetailsScreen(
        onNavigateBack = onBack,
        onNavigateToDashboard = onNavigateToDashboard,
    )
}

@Composable
private fun creationDestination(
    navController: NavHostController,
    activity: Activity?,
) {
    // If creation were the only entry, this would finish the activity instead of leaving the
    // screen blank.
    val onBack = { navigateBackOrFinish(navController, activity) }
    GeofenceCreationBaseScreen(
        onNavigateBack = onBack,
    )
}

// Goes back within the graph, or closes the activity when there is no previous entry.
private fun navigateBackOrFinish(navController: NavHostController, activity: Activity?) {
    // With the stack [DASHBOARD, CREATION], the previous entry exists and CREATION is popped. With
    // [DASHBOARD] alone, there is no previous entry, so control falls through to finish.
    if (navController.previousBackStackEntry != null) {
        navController.popBackStack()
        return
    }
    // The safe call makes this a no-op when no activity was available.
    activity?.finish()
}
