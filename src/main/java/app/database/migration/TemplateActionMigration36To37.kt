/*
 * Rebuilds TemplateAction for schema version 36 to 37 so that each row is keyed on the pair
 * templateId and applyMask and is removed when its Template row is deleted. Rows are copied as
 * they are into a `_new` table. That table replaces the old one by drop and rename before the
 * templateId index is created again.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object TemplateActionMigration36To37 {

    private val migration = object : Migration(36, 37) {

        private fun recreateTemplateActionTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_TemplateAction_templateId`")

            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `TemplateAction_new` (`templateId` TEXT NOT NULL, `applyMask` TEXT NOT NULL, PRIMARY KEY(`templateId`, `applyMask`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )

            // Duplicate (templateId, applyMask) pairs in the old table make this INSERT fail on
            // the new primary key.
            database.execSQL(
                sql = """INSERT INTO `TemplateAction_new`
                (`templateId`, `applyMask`)
                SELECT `templateId`, `applyMask`
                FROM `TemplateAction`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `TemplateAction`")
            database.execSQL(
                sql = "ALTER TABLE `TemplateAction_new` RENAME TO `TemplateAction`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_TemplateAction_templateId` ON `TemplateAction` (`templateId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateTemplateActionTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
