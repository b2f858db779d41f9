/*
 * Connects the LiveData returned by setOnOff to the worker's suspended coroutine: a Success status
 * resumes it with true, an Error status with false, and both then detach the observer.
 */
package de.zalriza.android.smarthome.appwidget.workers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.zalriza.android.smarthome.appwidget.presenters.WidgetPresenter
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class WidgetToggleObserver(private val continuation: CancellableContinuation<Boolean>,
                                    private val liveData: LiveData<Resource<Unit>>,
                                    private val widgetId: Int,
                                    private val worker: HandleWidgetClicksWorker,
                                    private val targetState: Boolean): Observer<Resource<Unit>> {
    override fun onChanged(resource: Resource<Unit>) {
        if (resource.status is ResourceState.Success) {
            continuation.resume(true)
            liveData.removeObserver(this)
        } else if (resource.status is ResourceState.Error) {
            continuation.resume(false)
            liveData.removeObserver(this)
        } else {
            // Any other status keeps the coroutine suspended and shows the widget as in progress
            // toward targetState; the observer stays attached for later emissions.
            WidgetPresenter.setWidgetInProgress(widgetId, worker.applicationContext, targetState)
        }
    }
}
