package app.model.base

/**
 * Interface for entities with renaming capability.
 */
interface Renamable : Entity {
    /**
     * The entity's new name and its tag.
     */
    val newName: String
    val tag: String
}
