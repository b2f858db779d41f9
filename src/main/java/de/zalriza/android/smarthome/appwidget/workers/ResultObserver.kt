/*
 * Connects the template-save LiveData to the worker's suspended coroutine. A Success status
 * resumes it with true and an Error status resumes it with false. Any other status marks the
 * widget as in progress.
 */
package de.zalriza.android.smarthome.appwidget.workers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.zalriza.android.smarthome.appwidget.presenters.WidgetPresenter
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultObserver(
        private val continuation: CancellableContinuation<Boolean>,
        private val liveData: LiveData<Resource<Long>>,
        private val widgetId: Int,
        private val worker: ApplyTemplateWorker
) : Observer<Resource<Long>> {
    override fun onChanged(value: Resource<Long>) {
        when (value.status) {
            is ResourceState.Success -> {
                // Detaching right after the first Success or Error keeps later emissions from
                // resuming the continuation a second time.
                continuation.resume(true)
                liveData.removeObserver(this)
            }

            is ResourceState.Error -> {
                continuation.resume(false)
                liveData.removeObserver(this)
            }

            else -> {
                WidgetPresenter.setWidgetInProgress(widgetId, worker.applicationContext)
            }
        }
    }
}
