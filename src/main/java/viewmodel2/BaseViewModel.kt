package viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import app.entry.Entry
import app.events2.EventBus
import app.timeline.TimelineEntryClick

/**
 * Base class for view models that operate on entries in the timeline.
 *
 * @param T Type of entry that the subclass handles
 */
abstract class BaseViewModel<T : Entry> : BaseObservable() {
    /**
     * Both lateinit fields have private setters; reading either before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: T
        private set

    protected lateinit var eventBus: EventBus
        private set

    fun onItemClick(v: View) {
        // Forward the entry as a timeline click event to the event bus.
        eventBus.post(TimelineEntryClick(item))
    }
}
