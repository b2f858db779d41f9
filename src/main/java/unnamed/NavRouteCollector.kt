package unnamed

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector

/** Stores the route of each new current back stack entry. */
class NavRouteCollector(private val navigationRoute: MutableState<String?>) : FlowCollector<NavBackStackEntry> {
    /**
     * Overwrites the state with each emission, so only the latest route is kept.
     */
    override suspend fun emit(value: NavBackStackEntry) {
        // Null when the destination has no route.
        navigationRoute.value = value.destination.route
    }
}
