/*
 * Sealed base of the entry types, giving each a mutable timestamp starting at 0.
 */
package app.entry

sealed class Entry {
    var timestamp: Long = 0

    companion object
}
