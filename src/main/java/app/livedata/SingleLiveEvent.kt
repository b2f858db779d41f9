package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Forwards a value only while it has not been consumed; with autoClear, the first delivery consumes it.
class SingleLiveEvent<T>(private val autoClear: Boolean = true) : MutableLiveData<T>() {

    /**
     * Starts true so a new observer receives nothing until setValue is called.
     */
    private val pending = AtomicBoolean(true)

    /**
     * With autoClear, only the first active observer to see a value receives it; later observers
     * and redeliveries after resubscribing are skipped.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            if (!pending.get()) {
                if (autoClear) {
                    pending.set(true)
                }
                observer.onChanged(it)
            }
        })
    }

    /**
     * Marks the value as unconsumed before dispatch so observers see it during super.setValue.
     */
    override fun setValue(value: T?) {
        pending.set(false)
        super.setValue(value)
    }

    /**
     * Goes through setValue, so null is itself delivered once as a fresh value.
     */
    fun clear() {
        this.value = null
    }

}
