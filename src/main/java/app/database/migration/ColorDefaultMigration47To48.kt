package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object ColorDefaultMigration47To48 {

    private val migration = object : Migration(47, 48) {

        // The new composite primary key rejects duplicates, so the copy fails if two old rows
        // share the same boxId and colorTemperature.
        private fun recreateColorTemperatureDefaultTable(database: SupportSQLiteDatabase) {
            // Frees the index name so it can be created again on the renamed table at the end.
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_ColorTemperatureDefault_boxId`")

            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `ColorTemperatureDefault_new` (`boxId` INTEGER NOT NULL, `colorTemperature` INTEGER NOT NULL, PRIMARY KEY(`boxId`, `colorTemperature`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
            )

            database.execSQL(
                sql = """INSERT INTO `ColorTemperatureDefault_new`
                (`boxId`, `colorTemperature`)
                SELECT `boxId`, `colorTemperature`
                FROM `ColorTemperatureDefault`
                """.trimIndent()
            )

            // The drop has to come before the rename, because the target name stays taken until
            // the old table is gone.
            database.execSQL(sql = "DROP TABLE `ColorTemperatureDefault`")
            database.execSQL(
                sql = "ALTER TABLE `ColorTemperatureDefault_new` RENAME TO `ColorTemperatureDefault`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_boxId` ON `ColorTemperatureDefault` (`boxId`)"
            )
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_colorTemperature` ON `ColorTemperatureDefault` (`colorTemperature`)"
            )
        }

        private fun recreateColorDefaultTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_ColorDefault_boxId`")

            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `ColorDefault_new` (`boxId` INTEGER NOT NULL, `hueIndex` INTEGER NOT NULL, `saturationIndex` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `nameId` INTEGER NOT NULL, `presetId` INTEGER, PRIMARY KEY(`boxId`, `hueIndex`, `saturationIndex`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
            )

            // The old `colorId` fills `nameId`, and `presetId` is computed as hueIndex +
            // (saturationIndex - 1) * 12; for hueIndex 3 and saturationIndex 2 that gives 3 + 1 *
            // 12 = 15.
            database.execSQL(
                sql = """INSERT INTO `ColorDefault_new`
                (`boxId`, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `nameId`, `presetId`)
                SELECT `boxId`, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `colorId`, `hueIndex` + ((`saturationIndex`) - 1) * 12
                FROM `ColorDefault`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `ColorDefault`")
            database.execSQL(
                sql = "ALTER TABLE `ColorDefault_new` RENAME TO `ColorDefault`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_ColorDefault_boxId` ON `ColorDefault` (`boxId`)"
            )
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_ColorDefault_hueIndex` ON `ColorDefault` (`hueIndex`)"
            )
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_ColorDefault_saturationIndex` ON `ColorDefault` (`saturationIndex`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            // Both rebuilds run with keys off so dropping the old tables does not cascade into
            // TelbeVia rows.
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateColorTemperatureDefaultTable(db)
            recreateColorDefaultTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Hands out the one Migration instance this object holds.
     */
    fun getMigration() = migration

}
