/*
 * Performs the schema step from version 39 to 40 in two parts. First, UnitTemperature is rebuilt
 * with subDeviceId referencing SubDevice and cascading on delete. Then UnitThermostat gains a
 * nullable internalTemperatureOffset column. The rebuild copies id, subDeviceId, temperature and
 * offset unchanged and follows the create, copy, drop, rename, index order.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object UnitTemperatureMigration39To40 {

    private val migration = object : Migration(39, 40) {

        private fun recreateUnitTemperatureTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_UnitTemperature_subDeviceId`")

            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `UnitTemperature_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `temperature` INTEGER DEFAULT NULL, `offset` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )

            database.execSQL(
                sql = """INSERT INTO `UnitTemperature_new`
                (`id`, `subDeviceId`, `temperature`, `offset`)
                SELECT `id`, `subDeviceId`, `temperature`, `offset`
                FROM `UnitTemperature`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `UnitTemperature`")
            database.execSQL(
                sql = "ALTER TABLE `UnitTemperature_new` RENAME TO `UnitTemperature`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_UnitTemperature_subDeviceId` ON `UnitTemperature` (`subDeviceId`)"
            )
        }

        // A plain ADD COLUMN is enough because the column is nullable and has no constraints;
        // every existing UnitThermostat row reads NULL for it.
        private fun addInternalTemperatureOffsetColumn(database: SupportSQLiteDatabase) {
            database.execSQL(
                sql = "ALTER TABLE `UnitThermostat` ADD COLUMN internalTemperatureOffset REAL DEFAULT NULL"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateUnitTemperatureTable(db)
            addInternalTemperatureOffsetColumn(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
