/*
 * Gives an entity a Long id and a Long version.
 */
package app.model.base

interface Entity {
    val id: Long
    val version: Long
}
