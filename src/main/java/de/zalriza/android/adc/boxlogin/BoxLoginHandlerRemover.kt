package de.zalriza.android.adc.boxlogin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Removes the registered view action handler once the observed lifecycle is destroyed.
 */
class BoxLoginHandlerRemover : LifecycleObserver {
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun removeViewActionHandler() {
		// Passing null clears the handler, so nothing keeps pointing at a destroyed owner after
		// this lifecycle ends.
		BoxLoginHolder.handler = null
	}
}
