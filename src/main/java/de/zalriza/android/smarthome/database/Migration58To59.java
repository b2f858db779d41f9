/*
 * Upgrades the schema from 58 to 59 by creating `UnitTimerRandom`. It holds at most one row per
 * sub-device, with five nullable columns for the date range, time range and duration. Each row is
 * declared to cascade away with its `SubDevice`, and IF NOT EXISTS leaves an existing table as it
 * is.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration58To59 extends Migration {
    public Migration58To59() {
        super(58, 59);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add "Random" Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerRandom` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`startDate` INTEGER, " +
                        "`endDate` INTEGER, " +
                        "`startTime` INTEGER, " +
                        "`endTime` INTEGER, " +
                        "`minutesDuration` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        );
    }
}
