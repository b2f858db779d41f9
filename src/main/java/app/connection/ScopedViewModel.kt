/*
 * Gives a view model its own LifecycleOwner so it can observe LiveData without a UI owner. The
 * lifecycle moves to STARTED during construction, which makes observers active, and to DESTROYED
 * in onCleared, which makes LiveData remove them.
 */
package app.connection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

abstract class ScopedViewModel : ViewModel() {

    val lifecycleOwner = ViewModelLifecycleOwner()

    init {
        lifecycleOwner.start()
    }

    override fun onCleared() {
        lifecycleOwner.destroy()
    }

    class ViewModelLifecycleOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle = registry

        fun destroy() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }

        fun start() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }
}
