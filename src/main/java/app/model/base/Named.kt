package app.model.base

/**
 * Base interface for all named entities.
 */
interface Named : Identifiable {
    /**
     * Both display name and subtitle may be absent for any named entity.
     */
    val displayName: String?
    val subtitle: String?
}
