package app.analytics

/**
 * @param sessionId identifying each session
 * @param timestamp when was this event recorded
 * @param additionalCustomKeys custom keys sent along with this event
 */
data class EventMetadata @JvmOverloads constructor(val sessionId: String, val timestamp: Long, val additionalCustomKeys: Map<String, String> = emptyMap())
