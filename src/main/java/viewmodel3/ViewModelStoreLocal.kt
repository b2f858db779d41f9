package viewmodel3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelStoreLocal {

    /**
     * With no provider in scope the value is null, and current then falls back to the view tree.
     */
    private val localOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> = compositionLocalOf {
        defaultOwner()
    }

    /**
     * A convenience function around [CompositionLocalProvider] to provide
     * the [current] owner within the provided scope.
     */
    public fun provides(
        viewModelStoreOwner: ViewModelStoreOwner
    ): ProvidedValue<ViewModelStoreOwner?> {
        // Only a non-null owner can be provided, so null only ever comes from the default.
        return localOwner.provides(viewModelStoreOwner)
    }

    /**
     * Default value of the composition local: no owner is provided.
     */
    private fun defaultOwner(): ViewModelStoreOwner? {
        // Returning null here makes current look up the owner on the hosting view instead.
        return null
    }

    /**
     * The owner provided through [provides], or, if none was provided,
     * the owner found for the current view.
     */
    public val current: ViewModelStoreOwner?
        @Composable
        get() = localOwner.current ?: findDefaultViewModelStoreOwner()
}
