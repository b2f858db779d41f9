package app.automation

/**
 * Interface denoting the common attributes of any *Schedule representation which we want to deal with.
 */
interface Schedule {
    /**
     * Retrieve the ID for this entry.
     *
     * @return a numerical ID.
     */
    val id: Long

    /**
     * Retrieve the priority for this instance.
     */
    val priority: Int

    /**
     * Retrieve whether the entry has been enabled.
     *
     * @return `true` if enabled, `false` otherwise.
     */
    val isEnabled: Boolean

    /**
     * Retrieve the title for this instance.
     *
     * @return a user-friendly title, or `null` if none is present.
     */
    val title: String?

    /**
     * Retrieve the sort order for this entry.
     */
    val sortOrder: Int
}
