/*
 * Wraps a one-argument function as a LiveData observer that forwards each value to it.
 */
package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Bridge between [Observer] and a [Function1] callback.
 */
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate() = function
    override fun onChanged(t: Any?) { function(t) }
    /**
     * Equality goes by the wrapped function, matching hashCode, so two wrappers of the same
     * function count as one observer.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    override fun hashCode() = function.hashCode()
}
