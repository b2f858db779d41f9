/*
 * Sealed root of the timeline events, so a when over its subclasses can be exhaustive.
 */
package app.timeline

sealed class TimelineEvent
