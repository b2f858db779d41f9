package viewmodel2

import android.view.View
import app.entry.Entry
import app.timeline.TimelineShowOlderEntries

/**
 *
 * Model for handling of interaction with a timeline card.
 */
class TimelineCardModel : BaseViewModel<Entry>() {
    // The button is disabled after the first click
    fun onDisableClick(v: View) {
        // Disabling happens before posting, so a second tap cannot post the event again.
        v.isEnabled = false
        eventBus.post(TimelineShowOlderEntries())
    }
}
