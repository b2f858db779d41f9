package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object ThermostatTableMigration31To32 {

    private val migration = object : Migration(31, 32) {

        private fun recreateThermostatTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_UnitThermostat_boxId`")

            // The DEFAULT clauses only apply when an insert leaves a column out, which the copy
            // below never does, so they shape later inserts rather than the migrated rows.
            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `UnitThermostat_new` (`id` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `tempTarget` INTEGER, `tempComfort` INTEGER NOT NULL, `tempEnergySaving` INTEGER NOT NULL, `isLockedBySoftware` INTEGER NOT NULL, `isLockedByHardware` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `nextChangeTimestamp` INTEGER, `nextChangeTempTarget` INTEGER NOT NULL, `isHolidayModeActive` INTEGER NOT NULL, `isSummerModeActive` INTEGER NOT NULL, `isBoostModeActive` INTEGER NOT NULL DEFAULT 0, `boostModeEndTimestamp` INTEGER DEFAULT NULL, `isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0, `antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL, `isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL, `isAdaptiveHeatingRunning` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
            )

            // Because every column is named explicitly, the old table must already contain all of
            // them. A NULL in any column now marked NOT NULL, such as isBoostModeActive, makes the
            // copy fail.
            database.execSQL(
                sql = """INSERT INTO `UnitThermostat_new`
                (`id`, `boxId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`)
                SELECT `id`, `boxId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`
                FROM `UnitThermostat`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `UnitThermostat`")
            database.execSQL(
                sql = "ALTER TABLE `UnitThermostat_new` RENAME TO `UnitThermostat`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_UnitThermostat_boxId` ON `UnitThermostat` (`boxId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateThermostatTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
