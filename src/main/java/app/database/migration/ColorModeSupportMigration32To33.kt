/*
 * Replaces the UnitColorModeSupport table with an empty one keyed on the pair colorUnitId and
 * mode, for the step from schema version 32 to 33. The old index and table are removed first, and
 * the index is built again afterwards.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object ColorModeSupportMigration32To33 {

    private val migration = object : Migration(32, 33) {

        private fun recreateColorModeSupportTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_UnitColorModeSupport_colorUnitId`")

            // No data is carried over; the table is recreated from scratch
            database.execSQL(sql = "DROP TABLE IF EXISTS `UnitColorModeSupport`")

            // Each row's colorUnitId must match a UnitColor id, and deleting that UnitColor row
            // deletes its mode rows.
            database.execSQL(
                sql = """CREATE TABLE IF NOT EXISTS `UnitColorModeSupport`
                (`colorUnitId` TEXT NOT NULL, `mode` TEXT NOT NULL, PRIMARY KEY(`colorUnitId`, `mode`),
                FOREIGN KEY(`colorUnitId`) REFERENCES `UnitColor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                """.trimIndent()
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_UnitColorModeSupport_colorUnitId` ON `UnitColorModeSupport` (`colorUnitId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateColorModeSupportTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
