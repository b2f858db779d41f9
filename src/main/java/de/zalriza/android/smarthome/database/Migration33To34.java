/*
 * Upgrades the schema from 33 to 34 by creating the AppWidget table and an index on its boxId
 * column.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from 33 to 34.
 * Add app widget table.
 */
final class Migration33To34 extends Migration {

    public Migration33To34() {
        super(33, 34);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Every other column is NOT NULL, so an insert must give deviceId, boxId,
        // lastUpdateTimestamp and type. Deleting a TelbeVia row deletes its widgets, and a change
        // of its id is carried into boxId.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `AppWidget` ("
                        + "`id` INTEGER NOT NULL, "
                        + "`deviceId` TEXT NOT NULL, "
                        + "`boxId` INTEGER NOT NULL, "
                        + "`lastUpdateTimestamp` INTEGER NOT NULL, "
                        + "`type` TEXT NOT NULL, "
                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) "
                        + "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // Indexes the boxId foreign key for the cascades from TelbeVia.
        app.database.SqliteExtensionsKt.execute(database, "CREATE INDEX IF NOT EXISTS `index_AppWidget_boxId` ON `AppWidget` (`boxId`)");
    }

}
