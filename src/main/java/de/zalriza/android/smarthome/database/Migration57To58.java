/*
 * Upgrades the schema from 57 to 58 by creating `UnitTimerRhythmic`. It is keyed by `subDeviceId`,
 * so there is at most one row per sub-device, and it has nullable `onTime` and `offTime` columns.
 * Rows are declared to be deleted with their `SubDevice`.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration57To58 extends Migration {
    public Migration57To58() {
        super(57, 58);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add "Rhythmic" Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerRhythmic` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`onTime` INTEGER, " +
                        "`offTime` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        );
    }
}
