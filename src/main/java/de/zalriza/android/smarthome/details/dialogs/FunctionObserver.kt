package de.zalriza.android.smarthome.details.dialogs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to the wrapped function; equality follows that function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun onChanged(t: T) {
		function(t)
	}

	/**
	 * Two wrappers of the same function compare equal, so removing the observer works with a fresh
	 * wrapper instance.
	 */
	override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

	/**
	 * Hash follows the wrapped function to stay consistent with equals.
	 */
	override fun hashCode() = getFunctionDelegate().hashCode()
}
