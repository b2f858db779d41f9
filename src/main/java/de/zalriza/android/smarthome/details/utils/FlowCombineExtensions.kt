/*
 * Adds a seven-flow combine overload by delegating to the library's vararg combine and casting
 * each emitted array slot back to its type.
 */
package de.zalriza.android.smarthome.details.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Flow<R> {
    val arrayFlow = arrayOf(flow, flow2, flow3, flow4, flow5, flow6, flow7)
    // Slot i holds the latest value of the i-th flow in the array above.
    return combine(*arrayFlow) { args: Array<Any?> ->
        @Suppress("UNCHECKED_CAST")
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6,
            args[6] as T7,
        )
    }
}
