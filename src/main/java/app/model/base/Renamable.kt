package app.model.base

/**
 * Interface for entities with renaming capability.
 */
interface Renamable : Entity {
    /**
     * Null new name means no rename is pending for this entity.
     */
    val newName: String?
    val tag: String?
}
