package de.zalriza.android.smarthome.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Holds the auto-migration spec of the 22 to 23 step, which drops the push credentials table.
 */
object TemperatureConfig {
    @DeleteTable(tableName = "PushServiceCredentials")
    class PushCredentialsCleanup : AutoMigrationSpec
}
