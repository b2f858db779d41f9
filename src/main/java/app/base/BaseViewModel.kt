package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Base of view models that observe their own LiveData: [lifecycleOwner] is active from creation
 * until the view model is cleared, so observers added with it are removed then.
 */
abstract class BaseViewModel : ViewModel() {

    val lifecycleOwner: LifecycleOwner = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = lifecycleRegistry
    }

    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(lifecycleOwner)

    /** Work that writes LiveData values runs on the main thread. */
    protected val dispatcher: CoroutineDispatcher = Dispatchers.Main

    init {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onCleared() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onCleared()
    }
}
