/*
 * Rebuilds UnitPowerMeter for schema version 45 to 46, copying id, subDeviceId, power, voltage and
 * energy unchanged into a table whose subDeviceId references SubDevice with ON DELETE CASCADE. The
 * order is create, copy, drop, rename, then index, with foreign keys switched off around the whole
 * rebuild.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object PowerMeterMigration45To46 {

    private val migration = object : Migration(45, 46) {

        private fun recreatePowerMeterTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_UnitPowerMeter_subDeviceId`")

            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `UnitPowerMeter_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `power` INTEGER, `voltage` INTEGER, `energy` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )

            // Every row is copied, so the old table must have all five named columns and a
            // non-null id and subDeviceId in each row, or the INSERT fails.
            database.execSQL(
                sql = """INSERT INTO `UnitPowerMeter_new`
                (`id`, `subDeviceId`, `power`, `voltage`, `energy`)
                SELECT `id`, `subDeviceId`, `power`, `voltage`, `energy`
                FROM `UnitPowerMeter`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `UnitPowerMeter`")
            database.execSQL(
                sql = "ALTER TABLE `UnitPowerMeter_new` RENAME TO `UnitPowerMeter`"
            )

            // Created after the rename so the index is attached to the final table name.
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_UnitPowerMeter_subDeviceId` ON `UnitPowerMeter` (`subDeviceId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreatePowerMeterTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    fun getMigration() = migration

}
