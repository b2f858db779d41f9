/*
 * Entry recording a move from one model name to another.
 */
package app.entry

data class BoxMigrationSuccessEntry(var originModelName: String, var modelName: String) : Entry()
