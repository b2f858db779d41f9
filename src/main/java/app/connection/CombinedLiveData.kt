/*
 * Merges four LiveData sources into one value. Each source's observer caches its latest value, and
 * once all four have emitted at least once, it runs combine over the cached values and sets the
 * result.
 */
package app.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class CombinedLiveData<A, B, C, D, Z>(
    source1: LiveData<A>,
    source2: LiveData<B>,
    source3: LiveData<C>,
    source4: LiveData<D>,
    private val combine: (A?, B?, C?, D?) -> Z
) : MediatorLiveData<Z>() {

    /**
     * A flag is set on its source's first emission, even when that value is null, and is never
     * reset, so readiness lasts once reached.
     */
    private val hasSource1 = AtomicBoolean(false)
    private val hasSource2 = AtomicBoolean(false)
    private val hasSource3 = AtomicBoolean(false)
    private val hasSource4 = AtomicBoolean(false)
    private var source1Value: A? = null
    private var source2Value: B? = null
    private var source3Value: C? = null
    private var source4Value: D? = null

    init {
        super.addSource(source1, Observer<A> {
            hasSource1.compareAndSet(false, true)
            source1Value = it
            combineAndPost()
        })
        super.addSource(source2, Observer<B> {
            hasSource2.compareAndSet(false, true)
            source2Value = it
            combineAndPost()
        })
        super.addSource(source3, Observer<C> {
            hasSource3.compareAndSet(false, true)
            source3Value = it
            combineAndPost()
        })
        super.addSource(source4, Observer<D> {
            hasSource4.compareAndSet(false, true)
            source4Value = it
            combineAndPost()
        })
    }

    private fun allSourcesReady(): Boolean {
        return hasSource1.get() && hasSource2.get() && hasSource3.get() && hasSource4.get()
    }

    /**
     * Example: if sources 1 to 3 emit, nothing is set. When source 4 emits, combine runs once, and
     * from then on every single emission recombines all four cached values.
     */
    private fun combineAndPost() {
        if (allSourcesReady()) {
            val combined = combine(source1Value, source2Value, source3Value, source4Value)
            value = combined
        }
    }

    /**
     * Both overrides throw, so the set of sources stays as built. Init calls super.addSource
     * directly to get past them.
     */
    override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
