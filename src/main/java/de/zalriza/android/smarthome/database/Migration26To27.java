/*
 * Upgrades the schema from 26 to 27 by creating two tables with their indexes. The Routine table
 * is keyed by a text id and tied to a TelbeVia row, and the DashboardRoutineItem table places
 * routines on dashboards. IF NOT EXISTS on every statement lets a table or index that is already
 * present be skipped instead of failing the migration.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * MigrationObject for migrating database from vers. 26 to 27.
 * Creates the Routine table and dashboard items for routines.
 */
final class Migration26To27 extends Migration {

    public Migration26To27() {
        super(26, 27);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Routine table
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `Routine` ("
                        + "`id` TEXT NOT NULL, "
                        + "`boxId` INTEGER NOT NULL, "
                        + "`isActive` INTEGER NOT NULL, "
                        + "`name` TEXT NOT NULL, "
                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // The foreign key on boxId is indexed so that cascades from TelbeVia do not scan the whole
        // table.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_Routine_boxId` ON `Routine` (`boxId`)"
        );

        // DashboardRoutineItem
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `DashboardRoutineItem` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`dashboardId` INTEGER NOT NULL, "
                        + "`boxId` INTEGER NOT NULL, "
                        + "`position` INTEGER NOT NULL, "
                        + "`routineId` TEXT NOT NULL, "
                        + "`isHidden` INTEGER NOT NULL, "
                        + "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , "
                        + "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // The unique index lets a routine appear at most once per dashboard and box, so inserting
        // a second row with the same dashboardId, boxId and routineId fails. routineId is not
        // declared as a foreign key, so deleting a Routine does not remove these rows.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardRoutineItem_dashboardId_boxId_routineId` ON `DashboardRoutineItem` (`dashboardId`, `boxId`, `routineId`)"
        );
        // Indexes boxId for the cascades from TelbeVia; the unique index starts with dashboardId
        // and so cannot serve lookups by boxId alone.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_DashboardRoutineItem_boxId` ON `DashboardRoutineItem` (`boxId`)"
        );
    }

}
