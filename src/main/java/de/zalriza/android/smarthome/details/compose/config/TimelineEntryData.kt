/*
 * Groups a timeline's entries with an optional special-mode entry, which defaults to null.
 */
package de.zalriza.android.smarthome.details.compose.config

data class TimelineEntryData<T>(
        val entries: List<TimelineEntry<T>>,
        val specialModeEntry: TimelineEntry<T>? = null
)
