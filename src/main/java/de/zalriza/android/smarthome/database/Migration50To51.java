/*
 * Upgrades the schema from 50 to 51. It adds category and connection columns to `Device`,
 * `SubDevice` and `Group`, then creates the event log tables. Five tables carry no foreign keys:
 * `EventOnOff`, `EventBattery`, `EventCustomNotification`, `EventTemplate` and `EventScenario`.
 * Each member or action table references its parent's `id` through `eventId` with cascading update
 * and delete, and gets an index on that column. In the code, each parent table is created before
 * its children, and each index comes right after its own table.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration50To51 extends Migration {
    public Migration50To51() {
        super(50, 51);
    }

    /**
     * The two NOT NULL columns need a non-null DEFAULT, because SQLite must fill existing `Device`
     * and `Group` rows; those rows get 'OTHER'. `isConnected` is nullable and starts as NULL. The
     * event tables use AUTOINCREMENT ids, so SQLite never hands out the id of a deleted row again.
     * `Group` is quoted with backticks because GROUP is an SQL keyword.
     */
    @Override
    public void migrate(SQLiteConnection db) {
        // Add productCategory to Devices and default to OTHER.
        SqliteExtensionsKt.execute(db, "ALTER TABLE `Device` ADD COLUMN `productCategory` TEXT NOT NULL DEFAULT 'OTHER'");

        // Add isConnected state to sub-devices.
        SqliteExtensionsKt.execute(db, "ALTER TABLE `SubDevice` ADD COLUMN `isConnected` INTEGER DEFAULT NULL");

        // Add category info to groups.
        SqliteExtensionsKt.execute(db, "ALTER TABLE `Group` ADD COLUMN `groupCategory` TEXT NOT NULL DEFAULT 'OTHER'");

        // Add event table "EventOnOff".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventOnOff` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`telbeViaUdn` TEXT NOT NULL, " +
                        "`timestampMillis` INTEGER NOT NULL, " +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`modelName` TEXT, " +
                        "`isTurnedOn` INTEGER NOT NULL, " +
                        "`subDeviceType` TEXT NOT NULL)"
        );

        // Add event table "EventBattery".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventBattery` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`telbeViaUdn` TEXT NOT NULL, " +
                        "`timestampMillis` INTEGER NOT NULL, " +
                        "`entityId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`modelName` TEXT NOT NULL, " +
                        "`productCategory` TEXT NOT NULL, " +
                        "`isLow` INTEGER NOT NULL)"
        );

        // Add event table "EventCustomNotification".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventCustomNotification` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`telbeViaUdn` TEXT NOT NULL, " +
                        "`timestampMillis` INTEGER NOT NULL, " +
                        "`subject` TEXT NOT NULL, " +
                        "`text` TEXT)"
        );

        // Add event table "EventMemberOnOff" which references "EventOnOff".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventMemberOnOff` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`eventId` INTEGER NOT NULL, " +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`subDeviceType` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`modelName` TEXT NOT NULL, " +
                        "`isTurnedOn` INTEGER NOT NULL, " +
                        "`isConnected` INTEGER, " +
                        "`isLockedByApi` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`eventId`) REFERENCES `EventOnOff`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // Indexing the child key lets SQLite find the members of one on/off event without scanning
        // the whole table. This serves lookups by event and also the cascading delete or update
        // that each change to an `EventOnOff` row triggers. SQLite applies those cascades only
        // while foreign key enforcement is on for the connection.
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_EventMemberOnOff_eventId` ON `EventMemberOnOff` (`eventId`)"
        );

        // Add event table "EventTemplate".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventTemplate` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`telbeViaUdn` TEXT NOT NULL, " +
                        "`timestampMillis` INTEGER NOT NULL, " +
                        "`entityId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL" +
                        ")"
        );

        // Add event table "EventMemberTemplateAction" which references "EventTemplate".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventMemberTemplateAction` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`eventId` INTEGER NOT NULL, " +
                        "`applyMask` TEXT NOT NULL, " +
                        "FOREIGN KEY(`eventId`) REFERENCES `EventTemplate`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // Same pattern for template actions: rows in `EventMemberTemplateAction` follow their
        // `EventTemplate` parent on delete or id change. The index keeps those cascades and
        // per-event reads from scanning the table. The name follows the index_table_column form
        // used throughout these migrations.
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_EventMemberTemplateAction_eventId` ON `EventMemberTemplateAction` (`eventId`)"
        );

        // Add event table "EventScenario".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventScenario` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`telbeViaUdn` TEXT NOT NULL, " +
                        "`timestampMillis` INTEGER NOT NULL, " +
                        "`entityId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`iconId` INTEGER, " +
                        "`scenarioType` TEXT)"
        );

        // Add event table "EventMemberScenario" which references "EventScenario".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventMemberScenario` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`eventId` INTEGER NOT NULL, " +
                        "`entityId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "FOREIGN KEY(`eventId`) REFERENCES `EventScenario`(`id`) " +
                        "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // `EventScenario` is the parent of two child tables. This index and the next one each
        // cover one child's `eventId`, so deleting a scenario event cascades into both children
        // without full scans.
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_EventMemberScenario_eventId` ON `EventMemberScenario` (`eventId`)"
        );

        // Add event table "EventMemberScenarioAction" which references "EventScenario".
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `EventMemberScenarioAction` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`eventId` INTEGER NOT NULL, " +
                        "`applyMask` TEXT NOT NULL, " +
                        "FOREIGN KEY(`eventId`) REFERENCES `EventScenario`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // This must follow the table it indexes: CREATE INDEX fails when its table does not exist,
        // even with IF NOT EXISTS.
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_EventMemberScenarioAction_eventId` ON `EventMemberScenarioAction` (`eventId`)"
        );
    }
}
