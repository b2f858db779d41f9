package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import x5.d_2

public object LocalNavigationEventDispatcherOwner {
    /**
     * The default is null, so reading this outside any provider falls through to the view-tree
     * lookup.
     */
    private val localDispatcherOwner: ProvidableCompositionLocal<d_2?> =
        compositionLocalOf { null }

    // Falls back to the owner found in the view tree when none is provided.
    @get:Composable
    public val current: d_2?
        public get() = localDispatcherOwner.current
            ?: findViewTreeNavigationEventDispatcherOwner()
}
