/*
 * Rebuilds the SubDevice table for schema version 49 to 50 with three foreign keys. parentDeviceId
 * points to Device and parentGroupId points to Group, and both cascade on delete, while groupId
 * points to Group and is set to NULL on delete. The three indexes are dropped before the rebuild
 * and created again on the renamed table afterwards. Row data is carried over column for column,
 * except that `type` is now NOT NULL and gets a fallback value.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

internal object SubDeviceMigration49To50 {

    private val migration = object : Migration(49, 50) {

        private fun recreateSubDeviceTable(database: SupportSQLiteDatabase) {
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_SubDevice_parentDeviceId`")
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_SubDevice_parentGroupId`")
            database.execSQL(sql = "DROP INDEX IF EXISTS `index_SubDevice_groupId`")

            // parentDeviceId and parentGroupId both default to NULL, so a sub-device row can exist
            // with neither parent set.
            database.execSQL(
                sql = "CREATE TABLE IF NOT EXISTS `SubDevice_new` (`id` TEXT NOT NULL, `etsiId` INTEGER, `parentDeviceId` TEXT DEFAULT NULL, `parentGroupId` TEXT DEFAULT NULL, `groupId` TEXT, `friendlyName` TEXT NOT NULL, `functionBitmask` INTEGER, `type` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentGroupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )"
            )

            // ifnull turns a missing type into 'GENERIC', so a row with type NULL lands as
            // 'GENERIC' while a row with type 'X' keeps 'X'. Without it, such rows would break the
            // NOT NULL constraint on `type`.
            database.execSQL(
                sql = """INSERT INTO `SubDevice_new`
                (`id`, `etsiId`, `parentDeviceId`, `parentGroupId`, `groupId`, `friendlyName`, `functionBitmask`, `type`)
                SELECT `id`, `etsiId`, `parentDeviceId`, `parentGroupId`, `groupId`, `friendlyName`, `functionBitmask`, ifnull(`type`, 'GENERIC')
                FROM `SubDevice`
                """.trimIndent()
            )

            database.execSQL(sql = "DROP TABLE `SubDevice`")
            database.execSQL(
                sql = "ALTER TABLE `SubDevice_new` RENAME TO `SubDevice`"
            )

            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_SubDevice_parentDeviceId` ON `SubDevice` (`parentDeviceId`)"
            )
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_SubDevice_parentGroupId` ON `SubDevice` (`parentGroupId`)"
            )
            database.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS `index_SubDevice_groupId` ON `SubDevice` (`groupId`)"
            )
        }

        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys = OFF;")

            recreateSubDeviceTable(db)

            db.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    /**
     * Returns the single Migration instance this object holds.
     */
    fun getMigration() = migration

}
