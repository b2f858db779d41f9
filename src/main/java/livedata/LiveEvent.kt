/*
 * Wraps LiveData observers so a value reaches them once per setValue, or repeatedly when autoClear
 * is false, and nothing arrives before the first setValue.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T>(private val autoClear: Boolean = true) : MutableLiveData<T>() {

    /**
     * True means no value waits for delivery. One flag serves all observers, so with autoClear
     * only the first observer dispatched after a setValue receives it.
     */
    private val pending = AtomicBoolean(true)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { dispatch(observer, it) }
    }

    override fun setValue(value: T?) {
        pending.set(false)
        super.setValue(value)
    }

    fun clearValue() {
        setValue(null)
    }

    private fun dispatch(observer: Observer<in T>, data: T) {
        if (pending.get()) return
        if (autoClear) {
            pending.set(true)
        }
        observer.onChanged(data)
    }
}
