/*
 * Timeline event that carries no data and tracks nothing.
 */
package app.timeline

class TimelinePlaceholder : TimelineEvent()
