/*
 * Gets a ViewModel from the owner's store, creating it when absent, by first choosing how the
 * provider is built and then looking it up by key or class.
 */
package viewmodel3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal fun <VM : ViewModel> resolveViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    // An explicit factory takes priority over the owner's default factory, and the given extras go
    // to whichever of these two is used.
    val viewModelProvider = if (factory != null) {
        ViewModelProvider.create(
            store = viewModelStoreOwner.viewModelStore,
            factory = factory,
            extras
        )
    } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider.create(
            store = viewModelStoreOwner.viewModelStore,
            factory = viewModelStoreOwner.defaultViewModelProviderFactory,
            extras = extras
        )
    } else {
        // With no factory at all, the provider is built from the owner alone, so the passed extras
        // are not handed on here.
        ViewModelProvider.create(viewModelStoreOwner)
    }
    // Look the view model up by key when one is given, otherwise by its class.
    return if (key != null) {
        viewModelProvider[key, modelClass]
    } else {
        viewModelProvider[modelClass]
    }
}
