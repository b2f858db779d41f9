package app.automation2

/**
 * Key column name that the entities' foreign keys point at in their parent tables.
 */
object Room {
    const val UUID = "id"
}
