/*
 * Wraps observeForever registration in a Runnable so the worker can post it to the main looper.
 */
package de.zalriza.android.smarthome.appwidget.workers

import androidx.lifecycle.LiveData
import de.zalriza.android.smarthome.repository.remote.Resource

internal class ObserveRunnable(
    private val liveData: LiveData<Resource<Unit>>,
    private val observer: WidgetToggleObserver
) : Runnable {
    override fun run() = liveData.observeForever(observer)
}
