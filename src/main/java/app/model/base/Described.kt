package app.model.base

/**
 * Optional description text.
 */
interface Described {
    /**
     * Null means no description is set, distinct from an empty one.
     */
    val description: String?
}
