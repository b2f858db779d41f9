/*
 * Rebuilds UnitTimerWeekly for schema version 44 to 45 so that rows are keyed on subDeviceId and
 * time and are deleted along with their SubDevice row. Rows are copied unchanged, then the old
 * table is dropped and the new one renamed in its place.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object UnitTimerWeeklyMigration44To45 {

    private val migration = object : Migration(44, 45) {

        private fun recreateUnitTimerWeeklyTable(database: SupportSQLiteDatabase) {
            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `UnitTimerWeekly_new` (`subDeviceId` TEXT NOT NULL, `time` INTEGER NOT NULL, `temperaturePreset` TEXT, PRIMARY KEY(`subDeviceId`, `time`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )

            // If two old rows share subDeviceId and time, the INSERT fails on the new primary key.
            database.execSQL(
                sql = """INSERT INTO `UnitTimerWeekly_new`
                (`subDeviceId`, `time`, `temperaturePreset`)
                SELECT `subDeviceId`, `time`, `temperaturePreset`
                FROM `UnitTimerWeekly`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `UnitTimerWeekly`")
            database.execSQL(
                sql = "ALTER TABLE `UnitTimerWeekly_new` RENAME TO `UnitTimerWeekly`"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateUnitTimerWeeklyTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
