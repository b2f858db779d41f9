package app.model.base

/**
 * Base interface for all identifiable entities.
 */
interface Identifiable {
    /**
     * Title, id and timestamp are always present.
     */
    val id: Long
    val title: String
    val timestamp: Long
}
