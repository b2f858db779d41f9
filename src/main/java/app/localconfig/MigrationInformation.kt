/*
 * Pairs an old model name with a mutable notified flag that starts false.
 */
package app.localconfig

data class MigrationInformation(
    val oldModelName: String,
    var migrationNotified: Boolean = false
)
