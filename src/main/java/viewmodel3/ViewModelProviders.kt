package viewmodel3

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Returns an existing [ViewModel] or creates a new one in the given [viewModelStoreOwner].
 *
 * @param modelClass The class of the [ViewModel] to create an instance of it if it is not
 * present.
 * @param viewModelStoreOwner The owner to scope the [ViewModel] to.
 * @param key A key to use to identify the [ViewModel].
 * @param factory A [ViewModelProvider.Factory] to use to instantiate a new instance of
 * the specified [ViewModel] class. If a factory is not specified, the default factory of
 * [viewModelStoreOwner] is used when it has one.
 * @param extras An extension of [CreationExtras] to add further information for the creator of a
 * [ViewModel] which will be passed in the [ViewModelProvider.Factory.create] callback.
 */
fun <VM : ViewModel> createViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    // This is not @Composable, so it can be called outside composition as long as an owner is
    // passed in.
    return resolveViewModel(viewModelStoreOwner, modelClass, key, factory, extras)
}

/**
 * Returns an existing [ViewModel] or creates a new one in the given [viewModelStoreOwner].
 *
 * @param modelClass The class of the [ViewModel] to create an instance of it if it is not
 * present.
 * @param viewModelStoreOwner The owner to scope the [ViewModel] to. If it is not explicitly
 * specified, [ViewModelStoreLocal.current] is used.
 * @param key A key to use to identify the [ViewModel].
 * @param factory A [ViewModelProvider.Factory] to use to instantiate a new instance of
 * the specified [ViewModel] class. If a factory is not specified, the default factory of
 * [viewModelStoreOwner] is used when it has one.
 * @param extras An extension of [CreationExtras] to add further information for the creator of a
 * [ViewModel] which will be passed in the [ViewModelProvider.Factory.create] callback.
 */
@Composable
fun <VM : ViewModel> viewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(ViewModelStoreLocal.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // Defaults are evaluated in order, so these extras come from the owner resolved above,
        // whether it was passed in or taken from ViewModelStoreLocal.current.
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        // An owner without default extras gives the factory no creation information unless the
        // caller passes some.
        CreationExtras.Empty
    }
): VM {
    // If no owner is passed and none is found, the default parameter throws IllegalStateException
    // before this line runs. Across recompositions the store returns the instance it already holds
    // for the same key or class.
    return createViewModel(viewModelStoreOwner, modelClass, key, factory, extras)
}
