package app.database

interface SqlDatabase : AutoCloseable {
    fun prepare(sql: String): SqliteStatement

    override fun close()

    /**
     * Whether the database is currently in a transaction.
     */
    fun inTransaction(): Boolean {
        // Callers that need transaction state must use an implementation that overrides this.
        throw NotImplementedError("$this does not implement inTransaction().")
    }
}
