/*
 * Timeline event built from a filter preset, which it does not keep as a property and does not
 * track.
 */
package app.timeline

import app.events2.EventsFilterPreset

class TimelineFilterPreset(filterPreset: EventsFilterPreset) : TimelineEvent()
