/*
 * Upgrades the schema from 52 to 53 by creating `UnitTimerDaily`. It holds at most one row per
 * sub-device, because `subDeviceId` is the primary key. Both time columns are nullable, and each
 * row is declared to be deleted together with its `SubDevice`.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration52To53 extends Migration {
    public Migration52To53() {
        super(52, 53);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add Daily Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerDaily` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`turnOnTimeMinutesSinceMidnight` INTEGER, " +
                        "`turnOffTimeMinutesSinceMidnight` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
    }
}
