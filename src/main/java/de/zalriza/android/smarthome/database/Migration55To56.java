/*
 * Upgrades the schema from 55 to 56 by creating `UnitTimerOnce`. It holds at most one row per
 * sub-device, since `subDeviceId` is the primary key. All four setting columns are nullable, and
 * each row is declared to be deleted along with its `SubDevice`. IF NOT EXISTS leaves an already
 * present table untouched.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration55To56 extends Migration {
    public Migration55To56() {
        super(55, 56);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add "Once" Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerOnce` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`turnOn` INTEGER, " +
                        "`timestamp` INTEGER, " +
                        "`toggleBack` INTEGER, " +
                        "`toggleBackTime` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
    }
}
