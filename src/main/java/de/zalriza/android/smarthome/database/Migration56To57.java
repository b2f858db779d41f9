/*
 * Upgrades the schema from 56 to 57 by creating `UnitTimerCountdown`. It holds one row per
 * sub-device, with a nullable on/off choice and a nullable minute count. Each row is declared to
 * cascade away when its `SubDevice` row is deleted.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration56To57 extends Migration {

    public Migration56To57() {
        super(56, 57);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add "Countdown" Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerCountdown` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`turnOn` INTEGER, " +
                        "`minutes` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        );
    }
}
