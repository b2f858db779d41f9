package de.zalriza.android.smarthome.geofencing

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.NavBackStackEntry

/**
 * Collector that updates navigation route state whenever a new back stack entry is emitted.
 */
internal class NavigationRouteCollector<T>(
    private val navigationRoute: MutableState<String?>,
) : FlowCollector<T> {
    /**
     * Each emitted value is cast to a back stack entry; any other type fails here with a
     * ClassCastException.
     */
    override suspend fun emit(value: T) {
        updateRouteFromEntry(value as NavBackStackEntry)
    }

    private suspend fun updateRouteFromEntry(entry: NavBackStackEntry) {
        // Replaces the stored route on every emission, so the state always holds the latest
        // entry's route.
        navigationRoute.value = entry.destination.route
    }
}
