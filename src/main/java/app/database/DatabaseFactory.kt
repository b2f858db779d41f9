/*
 * Opens SQL databases by file name.
 */
package app.database

interface DatabaseFactory {
    fun open(fileName: String): SqlDatabase

    /**
     * Defaults to no concurrent reads; implementations may override this.
     */
    fun supportsConcurrentReads(): Boolean {
        return false
    }
}
