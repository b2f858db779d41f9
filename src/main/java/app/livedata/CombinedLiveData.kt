/*
 * Merges two LiveData sources into one value: each source's update is cached and combine is rerun
 * with both latest values, so a source that has not emitted yet is passed as null. Sources cannot
 * be added or removed after construction.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<T, K, S : Any>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (T?, K?) -> S?
) : MediatorLiveData<S>() {

    private var firstValue: T? = null
    private var secondValue: K? = null

    init {
        // This calls super because the overrides below throw.
        super.addSource(source1) {
            firstValue = it
            value = combine(firstValue, secondValue)
        }
        super.addSource(source2) {
            secondValue = it
            value = combine(firstValue, secondValue)
        }
    }

    override fun <S : Any> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any> removeSource(toRemove: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
