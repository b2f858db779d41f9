package app.state2

import android.os.Bundle
import d6.SavedStateBundles
import d6.StateRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import l4.bundleFactory

/**
SavedStateHandle is a key/value map. Its values, together with the current values of the
observed flows and registered providers, are written into a [Bundle] by [savedStateProvider].
 */
class SavedStateHandle(initialState: Map<String, Any?> = mapOf()) {

    val values = initialState.toMutableMap()

    private val savedStateProviders = mutableMapOf<String, StateRegistry.SavedStateProvider>()

    // Flows that are updated whenever a value is set
    private val stateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    // Flows whose current values take precedence on read and are written back into [values]
    // when the state is saved
    val mutableStateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    /**
     * Only the values map is checked, so a key held just in mutableStateFlows reports false until
     * the state is saved.
     */
    fun contains(key: String): Boolean {
        return values.containsKey(key)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? {
        return try {
            // A flow entry wins over the map, but a null flow value falls through to the map value
            // for the same key.
            mutableStateFlows[key]?.value as T? ?: values[key] as T?
        } catch (e: ClassCastException) {
            /*
            Instead of crashing in cases where a key wrongfully assigned
            to have a type and because of that, a runtime
            ClassCastException error is thrown,
            remove the wrong value for the key from stored values.
             */
            remove<T>(key)

            // The bad value and its flows are removed, so later reads of this key return null.
            null
        }
    }

    fun <T> remove(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        val removedValue = values.remove(key) as T?
        stateFlows.remove(key)
        // Dropped flows are no longer updated by set, even if observers still hold them.
        mutableStateFlows.remove(key)
        return removedValue
    }

    operator fun <T> set(key: String, value: T) {
        // First update the saved state that is an internal map
        values[key] = value
        // Then update the flows observing this key
        stateFlows[key]?.value = value
        // Set never creates flows; it only updates ones already registered for the key.
        mutableStateFlows[key]?.value = value
    }

    val savedStateProvider = StateRegistry.SavedStateProvider {
        // save all values from observed flows into saved state
        for ((key, flow) in mutableStateFlows.toMap()) {
            set(key, flow.value)
        }

        // Providers run after the flows, so a provider overwrites a flow value saved under the
        // same key.
        for ((key, provider) in savedStateProviders.toMap()) {
            set(key, provider.saveState())
        }
        val bundle = bundleFactory(*values.map { it.key to it.value }.toTypedArray())
        SavedStateBundles.prepare(bundle)
        bundle
    }
}
