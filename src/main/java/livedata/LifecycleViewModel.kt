package livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

abstract class LifecycleViewModel : ViewModel() {

    private val lifecycleOwner = ViewModelLifecycleOwner()

    /**
     * Started at construction, so observers bound to this owner are active right away.
     */
    init {
        lifecycleOwner.start()
    }

    /**
     * Called when the ViewModel is no longer used and will be destroyed.
     * This can be overridden in subclasses if additional cleanup logic is required.
     */
    override fun onCleared() {
        // Destroying the owner removes its LiveData observers. Subclasses overriding onCleared
        // must call super, or the owner stays started.
        lifecycleOwner.destroy()
    }

    val viewModelLifecycleOwner: ViewModelLifecycleOwner
        get() = lifecycleOwner

    class ViewModelLifecycleOwner : LifecycleOwner {

        private val registry = LifecycleRegistry(this)

        override fun getLifecycle(): Lifecycle {
            return registry
        }

        fun destroy() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }

        fun start() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }
}
