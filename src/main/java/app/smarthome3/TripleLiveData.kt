/*
 * Combines three LiveData sources into one Triple that holds each source's latest value; each
 * source callback copies the current triple and swaps in only its own slot.
 */
package app.smarthome3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class TripleLiveData<A, B, C>(private val a: LiveData<A>, private val b: LiveData<B>, private val c: LiveData<C>) : MediatorLiveData<Triple<A?, B?, C?>>() {
    init {
        // Seeding with the sources' current values keeps this.value non-null, which the !! in
        // every callback relies on; a source without a value starts as null.
        this.value = Triple(a.value, b.value, c.value)
        this.addSource(a, { a -> this.onSourceAChanged(a) })
        this.addSource(b, { b -> this.onSourceBChanged(b) })
        this.addSource(c, { c -> this.onSourceCChanged(c) })
    }

    private fun onSourceAChanged(a: A?) {
        val (_, second, third) = this.value!!
        this.value = Triple(a, second, third)
    }

    private fun onSourceBChanged(b: B?) {
        val (first, _, third) = this.value!!
        this.value = Triple(first, b, third)
    }

    private fun onSourceCChanged(c: C?) {
        val (first, second, _) = this.value!!
        this.value = Triple(first, second, c)
    }
}
