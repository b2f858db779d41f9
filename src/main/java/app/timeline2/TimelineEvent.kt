package app.timeline2

import androidx.compose.runtime.Composable

/**
 * Timeline event structure holding the data needed to display an event.
 */
open class TimelineEvent(
    open val eventHeaderText: String,      // Header text
    open val eventTitle: String,           // Main event title
    open val timestamp: Long,              // When the event occurred
    open val startIcon: Int,               // Primary icon (required)
    open val endIcon: Int? = null,         // Secondary icon (optional)
    open val identifier: String,           // Logical identifier
    open val uniqueEventIdentifier: String? = null, // Unique identifier for this specific event instance
    
    // Simple labels and actions
    open val primaryLabel: String? = null,
    open val secondaryLabel: String? = null,
    open val primaryAction: (() -> Unit)? = null,
    open val secondaryAction: (() -> Unit)? = null,

    // History handling
    open val onShowHistory: (() -> Unit)? = null,
    open val sameSourcePredicate: ((TimelineEvent) -> Boolean)? = null,

    // Expandable content
    open val expandableContent: (@Composable () -> Unit)? = null
) {

    /**
     * Check if this event is from the same source as another event
     */
    open fun isSameSource(other: TimelineEvent): Boolean {
        // A missing predicate counts as "not the same source", so events without one never group
        // with others.
        return sameSourcePredicate?.invoke(other) == true
    }
}
