package app.smarthome3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * LiveData that combines two LiveData values into a pair. The pair is updated whenever either source changes.
 */
class CombinedLiveData<A, B>(
    private val first: LiveData<A>,
    private val second: LiveData<B>
) : MediatorLiveData<Pair<A?, B?>>() {

    /**
     * Each source callback rebuilds the whole pair, reading the other side's current value, so
     * that side is null until it has emitted.
     */
    init {
        addSource(first) { o -> combineFirst(o) }
        addSource(second) { o -> combineSecond(o) }
    }

    private fun combineFirst(o: A?) {
        this.value = Pair(o, second.value)
    }

    private fun combineSecond(o: B?) {
        this.value = Pair(first.value, o)
    }

    /**
     * Removes both sources from this mediator.
     */
    fun refreshSources() {
        // Only detaches the sources; the last combined pair stays as this mediator's value.
        removeSource(first)
        removeSource(second)
    }
}
