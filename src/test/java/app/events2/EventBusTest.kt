package app.events2

import app.entry.DateEntry
import app.timeline.TimelineEntryClick
import org.junit.Test

/** I1: a timeline entry's tap is posted on the timeline's event bus (BaseViewModel.onItemClick). */
class EventBusTest {

    @Test
    fun aNewBusTakesAPostedEvent() {
        // No handler is registered yet, so the tap reaches no one, and the post returns.
        EventBus().post(TimelineEntryClick(DateEntry("2026-12-14")))
    }
}
