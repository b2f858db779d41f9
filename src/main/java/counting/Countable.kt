/*
 * Pairs a source sequence with a count that SequenceOps recomputes on every read.
 */
package counting

import ts.ElementSequence
import ts.SequenceOps

interface Countable<out T> {
    val source: ElementSequence<T>

    val count: Int
        get() = SequenceOps.count(source)
}
