/*
 * Upgrades the schema from 35 to 36 by creating the Geofence table, tied to a TelbeVia row, and
 * three action tables that link a geofence to a Template, a Routine, or a Template again under the
 * scenario name. Every action row references its geofence with ON DELETE CASCADE. Deleting a
 * TelbeVia row therefore removes its geofences and, through them, their actions. Each table is
 * followed by indexes on its id, geofenceId and identifier columns.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from 35 to 36.
 * Add geofencing.
 */
final class Migration35To36 extends Migration {

    public Migration35To36() {
        super(35, 36);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Latitude, longitude and radius are REAL, and the trigger, active and notify flags are
        // integers. AUTOINCREMENT keeps SQLite from reusing the id of a deleted geofence for a new
        // one.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `Geofence` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`boxId` INTEGER NOT NULL, "
                        + "`name` TEXT NOT NULL, "
                        + "`latitude` REAL NOT NULL, "
                        + "`longitude` REAL NOT NULL, "
                        + "`radius` REAL NOT NULL, "
                        + "`triggerOnEnter` INTEGER NOT NULL, "
                        + "`triggerOnExit` INTEGER NOT NULL, "
                        + "`isActive` INTEGER NOT NULL, "
                        + "`notifyUser` INTEGER NOT NULL, "
                        + "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // Indexes the boxId foreign key so that cascades from TelbeVia stay fast.
        app.database.SqliteExtensionsKt.execute(
            database,
            "CREATE INDEX IF NOT EXISTS `index_Geofence_boxId` ON `Geofence` (`boxId`)"
        );
        // identifier is TEXT because it references Template(id). ON UPDATE CASCADE carries a
        // changed Template id into this column, and ON DELETE CASCADE drops the action when its
        // template or its geofence is deleted.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `TemplateGeofenceAction` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`geofenceId` INTEGER NOT NULL, "
                        + "`identifier` TEXT NOT NULL, "
                        + "`trigger` TEXT NOT NULL, "
                        + "FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE , "
                        + "FOREIGN KEY(`identifier`) REFERENCES `Template`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_id` ON `TemplateGeofenceAction` (`id`)"
        );
        // The geofenceId index keeps the cascade from Geofence to its actions from scanning the
        // whole table.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_geofenceId` ON `TemplateGeofenceAction` (`geofenceId`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_identifier` ON `TemplateGeofenceAction` (`identifier`)"
        );
        // Same shape as TemplateGeofenceAction, but identifier references Routine and each row
        // also stores a NOT NULL type column.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `RoutineGeofenceAction` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`geofenceId` INTEGER NOT NULL, "
                        + "`identifier` TEXT NOT NULL, "
                        + "`trigger` TEXT NOT NULL, "
                        + "`type` TEXT NOT NULL, "
                        + "FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE , "
                        + "FOREIGN KEY(`identifier`) REFERENCES `Routine`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_id` ON `RoutineGeofenceAction` (`id`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_geofenceId` ON `RoutineGeofenceAction` (`geofenceId`)"
        );
        // Indexes identifier for the update and delete cascades from Routine.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_identifier` ON `RoutineGeofenceAction` (`identifier`)"
        );
        // Although named for scenarios, identifier here references Template, the same as in
        // TemplateGeofenceAction, so deleting a Template removes matching rows from both tables.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `ScenarioGeofenceAction` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`geofenceId` INTEGER NOT NULL, "
                        + "`identifier` TEXT NOT NULL, "
                        + "`trigger` TEXT NOT NULL, "
                        + "FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE , "
                        + "FOREIGN KEY(`identifier`) REFERENCES `Template`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_id` ON `ScenarioGeofenceAction` (`id`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_geofenceId` ON `ScenarioGeofenceAction` (`geofenceId`)"
        );
        // Indexes identifier so the cascade from Template updates and deletes finds rows directly.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_identifier` ON `ScenarioGeofenceAction` (`identifier`)"
        );
    }

}
