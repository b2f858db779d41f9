package app.model.base

/**
 * Base interface for all named entities.
 */
interface Named : Identifiable {
    /**
     * Display name and subtitle are always present.
     */
    val displayName: String
    val subtitle: String
}
