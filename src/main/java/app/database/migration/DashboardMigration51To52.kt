/*
 * Rebuilds the Dashboard table for schema version 51 to 52 so that each dashboard carries a
 * non-null boxId pointing at a TelbeVia row. For example, with TelbeVia ids 5 and 9, every copied
 * dashboard gets boxId 5. The new table is filled, the old one dropped, the new one renamed, and
 * an index on boxId created last.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object DashboardMigration51To52 {

    private val migration = object : Migration(51, 52) {

        private fun recreateDashboardTable(database: SupportSQLiteDatabase) {
            // Copying `id` explicitly keeps each dashboard's id, and AUTOINCREMENT then continues
            // above the largest copied id.
            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `Dashboard_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boxId` INTEGER NOT NULL, `name` TEXT, FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
            )

            // Every dashboard is assigned the id of the TelbeVia row with the lowest id.
            // With no box there is nothing to reference, so no dashboard is copied.
            database.execSQL(
                sql = """INSERT INTO `Dashboard_new`
                (`id`, `boxId`, `name`)
                SELECT `id`, (SELECT `id` FROM `TelbeVia` ORDER BY `id` LIMIT 1), `name`
                FROM `Dashboard`
                WHERE EXISTS (SELECT 1 FROM `TelbeVia`)
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `Dashboard`")
            database.execSQL(
                sql = "ALTER TABLE `Dashboard_new` RENAME TO `Dashboard`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_Dashboard_boxId` ON `Dashboard` (`boxId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateDashboardTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
