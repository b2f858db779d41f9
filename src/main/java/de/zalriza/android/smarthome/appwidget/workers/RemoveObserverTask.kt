package de.zalriza.android.smarthome.appwidget.workers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.zalriza.android.smarthome.repository.remote.Resource

/**
 * Helper class to attach an [Observer] from the main thread.
 *
 * @param liveData The [LiveData] to be observed.
 * @param observer The [Observer] to be attached.
 */
internal class RemoveObserverTask(
        private val liveData: LiveData<Resource<Long>>,
        private val observer: Observer<Resource<Long>>
) : Runnable {
    /**
     * observeForever ties the observer to no lifecycle; it stays attached until ResultObserver
     * removes itself on a final state.
     */
    override fun run() {
        liveData.observeForever(observer)
    }
}
