package app.timeline

import app.entry.Entry

/** A tap on a timeline entry or its details button; carries the tapped entry. */
class TimelineEntryClick(private val entry: Entry) : TimelineEvent()
