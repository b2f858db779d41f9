/*
 * Typed six-flow combine built on the library's array-based combine, which passes the latest
 * values as an array in argument order; each entry is cast back to its type before transform runs.
 */
package de.zalriza.android.smarthome.utils

import kotlinx.coroutines.flow.Flow

fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
    // Nothing is emitted until all six flows have emitted at least once.
    return kotlinx.coroutines.flow.combine(flow, flow2, flow3, flow4, flow5, flow6) {
        @Suppress("UNCHECKED_CAST")
        val p1 = it[0] as T1
        @Suppress("UNCHECKED_CAST")
        val p2 = it[1] as T2
        @Suppress("UNCHECKED_CAST")
        val p3 = it[2] as T3
        @Suppress("UNCHECKED_CAST")
        val p4 = it[3] as T4
        @Suppress("UNCHECKED_CAST")
        val p5 = it[4] as T5
        @Suppress("UNCHECKED_CAST")
        val p6 = it[5] as T6
        transform(p1, p2, p3, p4, p5, p6)
    }
}
