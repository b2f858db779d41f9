package viewmodel2

import app.entry.DateEntry

/**
 *
 * Displays a date timestamp in the timeline.
 */
class TimelineHeaderModel : BaseViewModel<DateEntry>() {
    /**
     * Returns the entry's date exactly as stored, with no formatting.
     */
    val text: String
        get() = item.date
}
