package viewmodel2

import android.view.View
import app.entry.Entry
import app.timeline.TimelineEntryClick
import app.timeline.TimelineOpenWebUi

/**
 *
 * Forwards the button clicks of a timeline entry to the event bus.
 */
class TimelineButtonsModel : BaseViewModel<Entry>() {
    /**
     * Posts the same TimelineEntryClick event as onItemClick, carrying the bound entry.
     */
    fun onDetailsClick(v: View) {
        eventBus.post(TimelineEntryClick(item))
    }

    /**
     * The help event carries no entry.
     */
    fun onHelpClick(v: View) {
        eventBus.post(TimelineOpenWebUi())
    }
}
